/*
 * Logs a warning under the LOTTIE tag once per distinct message; the set of seen messages is
 * static, so one message is logged only once across all instances.
 */
package lottie.util;

import android.util.Log;

import java.util.HashSet;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class LogOnce {
    public static final HashSet<String> loggedMessages = new HashSet<>();

    public final void warnOnce(String message, Throwable exc) {
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, exc);
        loggedMessages.add(message);
    }
}
