package testing

import android.content.Context
import android.content.Intent
import app.navigation.IAppNavigator
import java.lang.reflect.Proxy

/**
 * Until the shell's AppNavigator compiles, screens that inject the navigator get this one: it hands out
 * a plain intent for the token check (the test answers its result) and does nothing else.
 */
fun recordingNavigator(): IAppNavigator = Proxy.newProxyInstance(IAppNavigator::class.java.classLoader, arrayOf(IAppNavigator::class.java)) { _, method, args ->
    when (method.name) {
        "transactionTokenIntent", "buildPasswordCheckIntent" -> Intent("test.TOKEN").setPackage((args[0] as Context).packageName)
        "hashCode" -> 0
        "equals" -> false
        "toString" -> "recordingNavigator"
        else -> null
    }
} as IAppNavigator

/** [recordingNavigator] that also keeps the receipt ids the screens hand to navigate(context, args) (the receipt screen). */
fun receiptNavigator(receipts: MutableList<Any?>): IAppNavigator {
    val navigator = recordingNavigator()
    return Proxy.newProxyInstance(IAppNavigator::class.java.classLoader, arrayOf(IAppNavigator::class.java)) { _, method, args ->
        if (method.name == "navigate" && args?.getOrNull(1) is Map<*, *>) receipts += (args[1] as Map<*, *>)["id"]
        else method.invoke(navigator, *(args ?: emptyArray()))
    } as IAppNavigator
}
