package components

/**
 * A part that a ComponentFactory builds from a context and a config.
 */
interface Component
