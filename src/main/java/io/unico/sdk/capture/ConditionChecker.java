/*
 * Checks a nullable input and exposes a nullable Boolean result.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface ConditionChecker {
   @Nullable
   Boolean getResult();

   boolean check(@Nullable ConditionInput input);
}
