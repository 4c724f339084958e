/*
 * Receives error reports carrying a message, the throwable and a Date, plus a no-argument reset
 * callback.
 */
package io.unico.sdk.capture;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface ErrorListener {

    void onReset();

    void onError(@NotNull String message, @NotNull Throwable throwable, @NotNull Date date);

}
