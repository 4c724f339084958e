package keys

/**
 * Key material that a PrimitiveRegistry.PrimitiveFactory turns into a primitive.
 */
interface Key
