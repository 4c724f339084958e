package components

/**
 * The settings a ComponentFactory is handed to build a Component.
 */
interface ComponentConfig
