/*
 * Runs the choose-code intents against the backend and reports progress to the collector as
 * QuanoToEvent values. A Load intent fetches the available channels and keeps them in a field, so
 * later loads replay them without a request. The send intents request a code by email or SMS. Both
 * requests use the auth continuation when typeDigits is "FourDigits" and the plain one otherwise.
 * Expired sessions and lost connections go to global handlers and end the call without a Failure
 * or success event.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.quanoto.GetChannelsAuthContinuation
import app.quanoto.GetChannelsContinuation
import app.quanoto.SendOtpAuthContinuation
import app.quanoto.SendOtpContinuation
import appcontext.AppContextHolder
import androidx.lifecycle.LiveDataScope
import app.form.getResetKeyForDigits
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import app.state3.StateAction

class QuanoToHandler(val service: Services) :
    StateAction<QuanoToIntent, QuanoToEvent>() {

    /**
     * Cached channel list, null until the first successful fetch; only fetchChannels fills it, and
     * sendOtp reads it again.
     */
    var channels: List<ChannelsResponse>? = null

    /**
     * The two send intents differ only in the channel string, which later becomes OtpSent's type.
     */
    override suspend fun execute(collector: LiveDataScope<QuanoToEvent>, intent: QuanoToIntent) {
        when(intent){
            is QuanoToIntent.Load -> fetchChannels(collector, intent.document, intent.typeDigits)
            is QuanoToIntent.SendEmailCode -> sendOtp(collector, intent.document, "email", intent.typeDigits)
            is QuanoToIntent.SendSmsCode -> sendOtp(collector, intent.document, "sms", intent.typeDigits)
        }
    }

    suspend fun fetchChannels(
        collector: LiveDataScope<QuanoToEvent>,
        document: String,
        typeDigits: String
    ) {
        // Channels already loaded once are reused without a new request
        channels?.let {
            collector.emit(QuanoToEvent.ChannelsLoaded(it))
            return
        }

        collector.emit(QuanoToEvent.Loading)

        val request = ChannelsRequest(document)
        // The four-digit variant is built without the ChannelsRequest; the other one carries the
        // document.
        val requestModel = if (typeDigits == "FourDigits") {
            GetChannelsAuthContinuation(this)
        } else {
            GetChannelsContinuation(this, request)
        }
        val response = RequestHandler.instance.doRequest(true, requestModel).apply {
            // In these two cases only Loading has been emitted, and this method emits nothing
            // after it.
            if (this.isSessionExpired()) {
                SessionExpiredHandler.handle(AppContextHolder.get())
                return
            }
            if (this.isNotConnected()) {
                ConnectionErrorHandler.handle(AppContextHolder.get())
                return
            }
        }

        if (response.hasError) {
            // An error response must carry a message, or the !! throws.
            collector.emit(QuanoToEvent.Failure(response.message!!))
        } else {
            // The content is cast without a check; storing it lets a later Load skip the request.
            val channelsResponse = (response.content as List<ChannelsResponse>)
            this.channels = channelsResponse
            collector.emit(QuanoToEvent.ChannelsLoaded(channelsResponse))
        }
    }

    suspend fun sendOtp(
        collector: LiveDataScope<QuanoToEvent>,
        document: String,
        channel: String,
        typeDigits: String
    ) {
        collector.emit(QuanoToEvent.Loading)

        val type = getResetKeyForDigits(typeDigits)
        val request = OtpSendRequest(document, channel, type)
        val requestModel = if (typeDigits == "FourDigits") {
            SendOtpAuthContinuation(this, request)
        } else {
            SendOtpContinuation(this, request)
        }
        // On an expired session or no connection the loaded channels go out again, ending Loading,
        // before the global handler takes over.
        val response = RequestHandler.instance.doRequest(true, requestModel).apply {
            if (this.isSessionExpired()) {
                channels?.let { collector.emit(QuanoToEvent.ChannelsLoaded(it)) }
                SessionExpiredHandler.handle(AppContextHolder.get())
                return
            }
            if (this.isNotConnected()) {
                channels?.let { collector.emit(QuanoToEvent.ChannelsLoaded(it)) }
                ConnectionErrorHandler.handle(AppContextHolder.get())
                return
            }
        }

        if (response.hasError) {
            collector.emit(QuanoToEvent.Failure(response.message!!))
        } else {
            response.content?.message
            collector.emit(QuanoToEvent.OtpSent(channel))
        }
    }

}
