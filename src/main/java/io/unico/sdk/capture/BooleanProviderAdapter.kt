package io.unico.sdk.capture

/**
 * Exposes a [BooleanProvider] as a [ValueProvider].
 */
class BooleanProviderAdapter(private val provider: BooleanProvider) : ValueProvider {

    override fun invoke(): Any = readValue()

    fun readValue(): Boolean = provider.invoke()

}
