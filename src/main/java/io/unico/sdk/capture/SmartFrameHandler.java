/*
 * Declares callbacks for SmartFrame results, updates, errors and int-tagged messages. One update
 * overload also receives a Kotlin Function0 completion callback.
 */
package io.unico.sdk.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface SmartFrameHandler {
    void onResult(@NotNull SmartFrameResult result);
    void onResult(@NotNull SmartFrameUpdate update);
    void onResult(@NotNull SmartFrameUpdate update, @NotNull Function0<Unit> onComplete);
    void onError(@NotNull SmartFrameError error);
    void onMessage(int i, @NotNull String str);
}
