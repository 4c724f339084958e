/*
 * Sends a map of headers in Kotlin suspend form, resuming the continuation with an Outcome of the
 * injections result.
 */
package io.unico.sdk.capture;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HeaderRepository {
    @Nullable
    Object send(@NotNull Map<String, String> headers, @NotNull Continuation<? super Outcome<UnicoCheckLoaderloadSdkInjections12>> continuation);
}
