/*
 * Writes or updates entries made of a nullable key, an int code and a nullable value.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface EventRecorder {
   void write(@Nullable String key, int code, @Nullable Object value);

   void update(@Nullable String key, int code, @Nullable Object value);
}
