/*
 * Returns a suspend lambda that, when invoked, sends content through owner.service.sendOTP and
 * yields its nullable Response.
 */
package app.quanoto

import retrofit2.Response
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

fun SendOtpContinuation(owner: QuanoToHandler, content: OtpSendRequest): suspend () -> Response<OtpSendResponse?>? =
    { owner.service.sendOTP(content) }
