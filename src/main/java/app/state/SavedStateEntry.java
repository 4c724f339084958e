/*
 * A record for one fixed index whose saved Bundle and owner start null and can be set later.
 */
package app.state;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public final class SavedStateEntry {
    public final int index;

    @Nullable
    public Bundle savedState;

    @Nullable
    public StateOwner owner;

    public SavedStateEntry(int i) {
        this.index = i;
        this.owner = null;
        this.savedState = null;
    }
}
