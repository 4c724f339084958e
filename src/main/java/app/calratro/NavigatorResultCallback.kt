package app.calratro

import io.flutter.plugin.common.MethodChannel

/**
 * Sends a native handler's answer back to the Flutter caller as the method call's result.
 */
class NavigatorResultCallback(private val result: MethodChannel.Result) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        result.success(value)
    }
}
