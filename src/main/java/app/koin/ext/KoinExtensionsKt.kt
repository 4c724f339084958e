package app.koin.ext

import android.content.ComponentCallbacks

fun ComponentCallbacks.getKoin(): p30.a_2 = when (this) {
    is q30.a_2 -> getKoin()
    else -> r30.b_2.b
        ?: error("KoinApplication has not been started")
}
