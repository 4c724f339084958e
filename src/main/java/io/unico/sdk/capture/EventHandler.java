/*
 * Callback contract: warnings and failures arrive through onIssue, other events through onEvent,
 * and finished steps through onStepCompleted.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    void onIssue(@NotNull WarningEvent event);

    void onIssue(@NotNull FailureEvent event);

    void onEvent(@NotNull MetricsEvent event);

    void onEvent(@NotNull StepEvent event);

    void onEvent(@NotNull SessionEvent event);

    void onStepCompleted(@NotNull StepEvent event);
}
