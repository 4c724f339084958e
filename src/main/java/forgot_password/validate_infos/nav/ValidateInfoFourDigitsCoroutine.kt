/*
 * Sends the four-digit info request through the repository's service inside
 * RequestHandler.doRequest(true), returning the result untyped as Any?.
 */
package forgot_password.validate_infos.nav

class ValidateInfoFourDigitsCoroutine(
    val validateInfo: br.com.dorvolio.ib.legacy.forgot_password.validate_infos.ValidateInfosRepository,
    val request: br.com.dorvolio.ib.commons.models.FourDigitsInfoRequest,
) {
    suspend operator fun invoke(): Any? = br.com.dorvolio.ib.commons.utils.RequestHandler.doRequest(true) {
        validateInfo.service.validateInfoFourDigits(request)
    }
}
