/*
 * A check that Launcher starts with the app context only when isEnabled returns true.
 */
package app.integrity;

import android.content.Context;

public interface Reporter {
    boolean isEnabled();

    void start(Context context);
}
