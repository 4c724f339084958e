/*
 * Handles calls arriving on the navigator channel and hands each one, with the router's context,
 * to one of two handlers by method-name prefix.
 */
package app.calratro

import android.util.Log

import bank.cards.navigation.CardsChannelHandler

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NavigatorMethodCallHandler(
    private val router: NavigatorRouter
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Unit = router.run {
        try {
            // Cards calls get an empty map when arguments are absent or not a map, while the
            // dispatcher gets null in that case.
            if (call.method.startsWith("bm_cards")) {
                CardsChannelHandler.handleMethodCall(
                    context,
                    call.method,
                    call.arguments as? Map<String, Any> ?: emptyMap(),
                    NavigatorResultCallback(result)
                )
            } else {
                // A new dispatcher per call means its navigator and accountInfo are looked up
                // afresh every time.
                FlutterMethodDispatcher().handleMethodCall(
                    context,
                    call.method,
                    call.arguments as? Map<String, Any> ?: null,
                    NavigatorResultCallback(result)
                )
            }
        } catch (e: Exception) {
            Log.e("NavigatorMethodCall >>", e.message.toString())
            result.error("NavigatorMethodCall", e.message, null)
        }
    }
}
