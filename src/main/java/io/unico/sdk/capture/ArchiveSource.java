/*
 * Gives a ChildInfo at once and fetches ArchiveData in Kotlin suspend form, so fetch returns the
 * value or a suspension marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ArchiveSource {
    @NotNull
    ChildInfo getChild();

    @Nullable
    Object fetch(@NotNull Continuation<? super ArchiveData> continuation);
}
