package app.koin.ext

import android.content.ComponentCallbacks

fun ComponentCallbacks.getScope(): z30.a_2 = when (this) {
    is j30.a_2 -> scope
    is q30.b_2 -> scope
    is q30.a_2 -> getKoin().a_5.d
    else -> (r30.b_2.b
        ?: error("KoinApplication has not been started")).a_5.d
}
