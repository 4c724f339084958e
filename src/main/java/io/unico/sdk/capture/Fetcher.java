/*
 * Declares a fetch call in Kotlin's continuation-passing suspend shape, resuming with a
 * FetchResult and returning a nullable Object.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Fetcher {
    @Nullable
    Object fetch(@NotNull Continuation<? super FetchResult> c);
}
