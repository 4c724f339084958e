/*
 * Stores values by path in a map, ignoring nulls; reads return null for missing paths.
 */
package io.unico.sdk.capture

class detachViewFromParent : findFocus {
    private val setY = mutableMapOf<String, Any>()

    override fun <T> getDrawableState(path: String, value: T) {
        value?.let { setY[path] = it }
    }

    @Suppress("unchecked_cast")
    override fun <T> iAcessoBioSelfie(path: String): T? {
        return setY[path] as? T
    }
}
