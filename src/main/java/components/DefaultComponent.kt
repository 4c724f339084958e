package components

import android.content.Context

/**
 * The component built when nothing more specific is asked for: it holds its context and config.
 */
class DefaultComponent(val context: Context, val config: ComponentConfig) : Component
