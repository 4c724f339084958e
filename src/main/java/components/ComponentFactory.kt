/*
 * Builds a Component from a Context and a ComponentConfig. @Throws declares Exception so Java
 * callers must handle it.
 */
package components

import android.content.Context

interface ComponentFactory {
    @Throws(Exception::class)
    fun createComponent(context: Context, config: ComponentConfig): Component
}
