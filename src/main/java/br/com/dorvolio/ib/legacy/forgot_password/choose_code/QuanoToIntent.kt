/*
 * The three requests the screen sends: load the channels, or send a code by email or by SMS.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

sealed class QuanoToIntent {
    class Load(val document: String, val typeDigits: String) : QuanoToIntent()
    class SendEmailCode(val document: String, val typeDigits: String) : QuanoToIntent()
    class SendSmsCode(val document: String, val typeDigits: String) : QuanoToIntent()
}
