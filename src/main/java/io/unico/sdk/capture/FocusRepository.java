/*
 * Turns one FocusNode into another and exposes a non-null node list.
 */
package io.unico.sdk.capture;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FocusRepository {
    @NotNull
    FocusNode process(@NotNull FocusNode node);

    @NotNull
    List<FocusNode> getNodes();
}
