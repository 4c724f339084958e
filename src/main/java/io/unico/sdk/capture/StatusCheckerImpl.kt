/*
 * Answers isEnabled by passing the call straight to the injected StatusSource, with no caching.
 */
package io.unico.sdk.capture

internal class StatusCheckerImpl(
    private val source: StatusSource
) : StatusChecker {

    override fun isEnabled(): Boolean = source.isEnabled()
}
