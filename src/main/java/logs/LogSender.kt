/*
 * Keeps a queue of log entries as a JSON list in private shared preferences and uploads it through
 * RemoteLogSender. appendLog adds one entry to the stored list. sendPendingLogs sends the stored
 * entries in order, then removes as many leading entries as it sent. Any exception while sending
 * makes it wait 30 seconds and start over. Both methods get the preferences through the current
 * Application, which is looked up reflectively.
 */
package logs

import android.app.Application
import android.content.Context
import android.util.Log
import app.logging.LogModel
import br.com.evravik.bmlogs.library.exception.LogException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import net.evnovo.RemoteLogSender

class LogSender {

    private val logRepository = RemoteLogSender()

    suspend fun appendLog(log: LogModel) {
        val gson = Gson()
        val logs: ArrayList<LogModel> = getPendingLogs()

        logs.add(log)

        val logsString = gson.toJson(logs)

        val editor = getApplication()!!.getSharedPreferences("LOG_SHARED", Context.MODE_PRIVATE)!!.edit()
        editor!!.putString("LIST_LOG_PENDENT", logsString)
        // commit writes synchronously, so the new entry is stored before sendPendingLogs reads the
        // list again.
        editor.commit()
    }

    suspend fun sendPendingLogs() {
        try {
            val logs = getPendingLogs()
            logs.forEach {
                try {
                    // The token depends on build type: debug and qa builds share one value, and
                    // all other builds use another.
                    val token =
                        if (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "qa") {
                            "dHJvY2Fyc2VuaGE="
                        } else {
                            "p209r6muftl81y"
                        }
                    logRepository.sendLog(token, it)
                    Log.d(this::class.java.name, "Log enviado com sucesso")
                } catch (ex: LogException) {
                    Log.e(this::class.java.name, ex.message.toString())
                    // Rethrowing stops the loop, so no later entry is sent, and the outer catch
                    // schedules the retry.
                    throw ex
                }
            }
            // The sent entries are removed only after every entry has been sent; one failure leaves all
            // entries pending, including those already sent.
            val remaining = getPendingLogs().drop(logs.size)
            val editor = getApplication()!!.getSharedPreferences("LOG_SHARED", Context.MODE_PRIVATE)!!.edit()
            // Removing the key instead of storing an empty list makes getPendingLogs return a new
            // empty list next time.
            if (remaining.isEmpty()) {
                editor!!.remove("LIST_LOG_PENDENT")
            } else {
                editor!!.putString("LIST_LOG_PENDENT", Gson().toJson(remaining))
            }
            editor.commit() // commit changes
        } catch (e: Exception) {
            // Retry the whole pending list after 30 seconds
            Log.e(this::class.java.name, e.message.toString())
            delay(30_000)
            // This is recursion, not a loop: each failed attempt keeps a suspended frame until one
            // pass succeeds.
            sendPendingLogs()
        }
    }

    // Obtains the current Application through the hidden ActivityThread API
    fun getApplication(): Application? {
        // The receiver is null because currentApplication is static; the non-null cast makes a
        // null result throw here instead of being returned.
        return Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application
    }

    private fun getPendingLogs(): ArrayList<LogModel> {
        val prefs = getApplication()!!.getSharedPreferences("LOG_SHARED", Context.MODE_PRIVATE)
        val logsString = prefs!!.getString("LIST_LOG_PENDENT", null)
        // TypeToken keeps the generic ArrayList<LogModel> type, so Gson builds LogModel elements
        // instead of maps.
        val type = object : TypeToken<ArrayList<LogModel?>?>() {}.type
        // A missing key yields an empty list, so nothing is pending before the first append.
        return if (logsString == null) {
            ArrayList()
        } else {
            Gson().fromJson(logsString, type)
        }
    }
}
