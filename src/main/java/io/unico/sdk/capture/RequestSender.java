package io.unico.sdk.capture;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestSender {
   @Nullable
   Object send(@NotNull Map<String, String> values, @NotNull RequestPayload payload, @NotNull String target, @NotNull Continuation<? super RequestResponse> continuation);
}
