/*
 * Adapts an InsetsSource to InstanceFactory: provide returns source.create() through obtain.
 */
package io.unico.sdk.capture

class InsetsDelegate(
    private val source: InsetsSource
) : InstanceFactory {

    override fun provide(): Any = obtain()

    fun obtain(): InsetsHandle {
        return source.create()
    }

}
