/*
 * Lists the two delivery channels for an OTP, e-mail and SMS.
 */
package br.com.evravik.bmsecurity.models

enum class OTPInputType {
    EMAIL,
    SMS
}
