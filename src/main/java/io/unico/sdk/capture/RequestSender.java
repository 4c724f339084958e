/*
 * Suspending contract that sends a string map and a payload to a target, with the RequestResponse
 * resumed through the continuation. Two static helpers forward button and dir requests straight to
 * a PrimaryRequester and add no logic of their own.
 */
package io.unico.sdk.capture;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestSender {
   @Nullable
   Object send(@NotNull Map<String, String> values, @NotNull RequestPayload payload, @NotNull String target, @NotNull Continuation<? super RequestResponse> continuation);

   // ConfigFetcher's sends: each request goes out through the requester.
   static void sendButton(@NotNull PrimaryRequester requester, @NotNull ButtonRequest button) {
      requester.sendButton(button);
   }

   static void sendDir(@NotNull PrimaryRequester requester, @NotNull DirRequest dir) {
      requester.sendDir(dir);
   }
}
