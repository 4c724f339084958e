/*
 * Returns the same Context given at construction on every call.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context

internal class ContextProvider(private val context: Context) : () -> Context {
    override fun invoke(): Context = context
}
