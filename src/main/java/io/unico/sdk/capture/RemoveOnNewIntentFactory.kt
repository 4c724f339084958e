/*
 * Creates a fresh RemoveOnNewIntent on each invoke, for use as a Function0 factory.
 */
package io.unico.sdk.capture

internal object RemoveOnNewIntentFactory : Function0<RemoveOnNewIntent> {
    override fun invoke(): RemoveOnNewIntent {
        return RemoveOnNewIntent()
    }
}
