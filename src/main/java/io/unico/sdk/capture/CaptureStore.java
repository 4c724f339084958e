/*
 * Store for an optional value and a string pair per mode. Its config is never null, and clear is
 * also provided.
 */
package io.unico.sdk.capture;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureStore {
   @Nullable
   String getValue();

   @Nullable
   Pair<String, String> getPair(@Nullable CaptureMode mode);

   void clear();

   @NotNull
   CaptureConfig getConfig();
}
