package password2

import br.com.dorvolio.ib.commons.models.CreatePassword4DigitsRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.password_4_digits.create_password.CreatePasswordViewModel
import app.crypto.PublicKeyEncryption as RsaEncryption

/**
 * Method to create the 4-digit password.
 *
 * 1. Encrypt the password.
 * 2. Call RequestHandler.doRequest with a lambda calling Services.createPassword4Digits.
 *
 * @see Services.createPassword4Digits
 * @see CreatePassword4DigitsRequest
 *
 */
suspend fun createPassword(pass: String, doc: String, presenter: CreatePasswordViewModel): ResponseWrapper<Any> {
    // The password is encrypted first, so only the encrypted value goes into the request.
    val encryptedPass = RsaEncryption.encryptor.encrypt(pass)
    val params = CreatePassword4DigitsRequest(
        doc,
        presenter.clientId,
        encryptedPass)
        return RequestHandler.instance.doRequest(true){ presenter.service.createPassword4Digits(params) }
}
