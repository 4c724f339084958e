package testing

import android.content.Context
import android.content.Intent
import app.navigation.IAppNavigator
import java.lang.reflect.Proxy

/**
 * Until SHELL's AppNavigator compiles, screens that inject the navigator get this one: it hands out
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
