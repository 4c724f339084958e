/*
 * Posts a log entry to a remote endpoint and turns HTTP errors into LogException.
 */
package net.evnovo

import android.util.Log
import app.logging.LogModel
import app.network.api.DynamicPostApi
import br.com.evravik.bmlogs.library.exception.LogException
import br.com.evravik.cryptomaster.NativeLib
import network.ServiceFactory
import retrofit2.HttpException
import java.io.EOFException
import java.net.UnknownHostException

class RemoteLogSender : ServiceFactory() {
    suspend fun sendLog(authorization: String, log: LogModel) {
        try {
            (createService((if ( log.urlBase.startsWith("http") ) log.urlBase else NativeLib.dc(log.urlBase)).toString()) as DynamicPostApi).run {
                // The path is produced at run time by NativeLib.dc.
                val serviceURL = NativeLib.dc("Z3R3LWxvZy1hcGkvdjEvTG9n").toString()
                postAuthorized(serviceURL, authorization, log)
            }?.execute()?.let { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e: HttpException) {
            // HTTP errors are logged and rethrown as LogException.
            Log.e(RemoteLogSender::class.java.name, e.message.toString())
            throw LogException()
        } catch (e: EOFException) {
            // End-of-stream and unknown-host errors are only logged, so the caller sees a normal
            // return.
            Log.e(RemoteLogSender::class.java.name, e.message.toString())
        } catch (e: UnknownHostException) {
            Log.e(RemoteLogSender::class.java.name, e.message.toString())
        }
    }
}
