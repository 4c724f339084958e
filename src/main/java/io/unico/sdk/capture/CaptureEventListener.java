/*
 * Callback contract for a capture flow: step, frame, result, state and action events, plus
 * timings, codes, messages, labels and begin and end signals. Three of the callbacks return a
 * boolean to the caller.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface CaptureEventListener {
   void onStep(@NotNull StepEvent event);

   boolean onFrame(@NotNull FrameEvent event);

   boolean onResult(@NotNull ResultEvent event);

   void onTimings(long first, long second, long third);

   void onTime(long time);

   boolean onState(@NotNull StateEvent event);

   void onCode(int code);

   void onMessage(@NotNull String message);

   void onAction(@NotNull ActionEvent event);

   void onBegin();

   void onLabel(@NotNull String label);

   void onEnd();
}
