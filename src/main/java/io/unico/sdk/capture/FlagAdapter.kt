/*
 * Exposes a flag source as a flag check by forwarding isEnabled.
 */
package io.unico.sdk.capture

class FlagAdapter(
    private val source: FlagSource
): FlagCheck {

    override fun isSet(): Boolean = source.isEnabled()
}
