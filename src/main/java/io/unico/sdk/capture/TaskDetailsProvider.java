/*
 * Supplies the TaskDetails object, annotated as never null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface TaskDetailsProvider {
    @NotNull
    TaskDetails getTaskDetails();
}
