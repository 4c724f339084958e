package crypto

import java.security.GeneralSecurityException
import keys.Key

object PrimitiveRegistry {
    /** Builds the primitive that works with a key. */
    interface PrimitiveFactory {
        @Throws(GeneralSecurityException::class)
        fun createPrimitive(key: Key): Any
    }
}
