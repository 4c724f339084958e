package app.state;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a position with a Bundle snapshot of that item's state; saveState never returns null.
 */
public interface PositionedState {
    int getPosition();

    @NotNull
    Bundle saveState();
}
