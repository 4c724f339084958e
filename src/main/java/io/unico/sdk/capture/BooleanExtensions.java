/*
 * Converts a nullable Boolean to a primitive, treating null as false.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public final class BooleanExtensions {
   public static final boolean orFalse(@Nullable Boolean value) {
      return value != null ? value.booleanValue() : false;
   }
}
