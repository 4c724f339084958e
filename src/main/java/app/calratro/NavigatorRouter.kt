/*
 * Connects native code and the cached Flutter engine held in LookupKey.fEngine over the
 * "NavigatorChannel" name. Calls from Dart go to NavigatorMethodCallHandler, while calls and route
 * pushes from native code go back to Dart.
 */
package app.calratro

import android.content.Context

import br.com.evravik.bmcommons.core.flutter.BMFlutterCall
import br.com.evravik.bmcommons.core.flutter.FlutterModuleContract

import com.google.gson.Gson

import flutter.user.LookupKey

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

class NavigatorRouter(val context: Context?) :
    FlutterModuleContract {
    init {
        // Registering at construction replaces any handler set earlier on this channel name. The
        // most recently built router's context therefore serves all incoming calls.
        MethodChannel(LookupKey.fEngine.dartExecutor.binaryMessenger, "NavigatorChannel").setMethodCallHandler(
            NavigatorMethodCallHandler(this)
        )
    }

    override fun invokeFlutterMethod(method: BMFlutterCall) {
        // A new MethodChannel object reaches the same Dart channel because channels are matched by
        // messenger and name. No result callback is given, so any reply is ignored.
        MethodChannel(
            LookupKey.fEngine.dartExecutor.binaryMessenger,
            "NavigatorChannel"
        ).invokeMethod(method.name, method.params)
    }

    override fun pushFlutterRoute(call: BMFlutterCall) {
        context?.apply {
            // The route name and JSON-serialized params are sent first, then the cached "f_engine"
            // activity starts. With a null handlerNavToFlutter the message is skipped but the
            // activity still opens, and with a null context nothing happens.
            LookupKey.handlerNavToFlutter?.invokeFlutterMethod(
                BMFlutterCall(
                    "route", mapOf(
                        "route" to call.name,
                        "args" to Gson().toJson(call.params)
                    )
                )
            )

            val intent = FlutterActivity.withCachedEngine("f_engine").build(this)
            startActivity(intent)
        }
    }
}
