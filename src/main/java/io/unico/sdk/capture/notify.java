/*
 * Declares a fluent builder. The String, Object and Map overloads return notify, so their calls
 * can be chained. The overloads that take a Class or a Type are Kotlin suspend-style terminal
 * calls that deliver a typed, nullable result through a Continuation.
 */
package io.unico.sdk.capture;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface notify {
    @NotNull
    notify dispatchDisplayHint(@NotNull Object obj);

    @NotNull
    notify dispatchDisplayHint(@NotNull String str);

    @NotNull
    notify getDrawableState(@NotNull String str);

    @NotNull
    notify iAcessoBioSelfie(@NotNull Object obj);

    @NotNull
    notify iAcessoBioSelfie(@NotNull String str);

    @NotNull
    notify iAcessoBioSelfie(@NotNull Map<String, String> map);

    /**
     * Returns Object because a compiled Kotlin suspend function returns either its value directly
     * or the coroutine suspension marker.
     */
    @Nullable
    <T> Object iAcessoBioSelfie(@NotNull Class<T> cls, @NotNull Continuation<? super T> continuation);

    @Nullable
    Object iAcessoBioSelfie(@NotNull Type type, @NotNull Continuation<Object> continuation);

    @NotNull
    notify setX(@NotNull Object obj);

    @Nullable
    <T> Object setX(@NotNull Class<T> cls, @NotNull Continuation<? super T> continuation);

    @Nullable
    Object setX(@NotNull Type type, @NotNull Continuation<Object> continuation);

    @Nullable
    <T> Object setY(@NotNull Class<T> cls, @NotNull Continuation<? super T> continuation);
}
