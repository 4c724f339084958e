/*
 * Validates HMAC384 values, accepts a key string and returns a nullable list of entries for each
 * key.
 */
package io.unico.sdk.capture;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HmacRegistry {
   boolean isValid(@NotNull HMAC384 hmac);

   void setKey(@NotNull String key);

   @Nullable
   List<Object> getEntries(@NotNull String key);
}
