package primitives

/**
 * The primitive a PrimitiveRegistry.PrimitiveFactory creates for a key.
 */
class KeyPrimitive
