/*
 * Extends ServiceSupport; the Context parameter is accepted but not kept as a property.
 */
package app.context

import android.content.Context

import app.helpers.ServiceSupport

class ContextHolder(
    context: Context,
) : ServiceSupport()
