/*
 * Navigation directions whose arguments Bundle defaults to whatever saveState returns.
 */
package app.state;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface PositionedState extends androidx.navigation.NavDirections {
    /**
     * getPosition and getActionId default to each other, so an implementation must override at
     * least one of them or the calls recurse without end.
     */
    default int getPosition() { return getActionId(); }

    default int getActionId() { return getPosition(); }

    @NotNull
    default Bundle getArguments() { return saveState(); }

    @NotNull
    Bundle saveState();
}
