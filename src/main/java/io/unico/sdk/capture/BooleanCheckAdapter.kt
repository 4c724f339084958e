/*
 * Adapts a BooleanProvider to BooleanCheck by returning its current value on each check.
 */
package io.unico.sdk.capture

internal class BooleanCheckAdapter(
    private val provider: BooleanProvider
) : BooleanCheck {

    override fun check(): Boolean =
        provider.get()

}
