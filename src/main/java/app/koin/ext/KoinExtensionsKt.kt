/*
 * Finds the Koin container for an Android component: its own when it is a KoinComponent, otherwise
 * the globally started one.
 */
package app.koin.ext

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getKoin(): Koin = when (this) {
    is KoinComponent -> getKoin()
    else -> GlobalContext.getOrNull()
        ?: error("KoinApplication has not been started")
}
