/*
 * Declares the contract for a capture callback handler: lifecycle queries (reset, isActive, two
 * isEnabled overloads), a tag, and overloaded apply, check, test, accept and lookup methods that
 * each take one error, result, event, request id or request and return a flag. Several return a
 * nullable Boolean, so callers must treat null as a third outcome. The format method builds a
 * String from an HMAC strategy, request id, priority flag and listener.
 */
package io.unico.sdk.capture;

import failure.FailureResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallbackHandler {

    void reset();

    boolean isActive();

    @NotNull
    String getTag();

    boolean apply(@NotNull FieldError fieldError);

    @Nullable
    Boolean check(@NotNull FailureResult failureResult);

    @Nullable
    Boolean apply(@NotNull ProgressResult progressResult);

    @Nullable
    Boolean lookup(@Nullable String requestId);

    boolean accept(@NotNull CaptureResponse response);

    boolean isEnabled();

    boolean isEnabled(@NotNull StatusListener listener);

    boolean test(@NotNull CaptureEvent captureEvent);

    boolean apply(@NotNull FeatureRequest featureRequest);

    @NotNull
    String format(@NotNull HmacStrategy toHMACStrategy, @Nullable String requestId, boolean priorityRequest, @Nullable RequestListener listener);
}
