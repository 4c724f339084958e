package br.com.evravik.bmsecurity.models

import androidx.annotation.Keep

/**
 * SDK Wrapper activity type model
 *
 */
@Keep
enum class BMActivityType {
    OTP,
    AUTHENTICATE
}
