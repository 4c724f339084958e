/*
 * Static entry point for warnings: each call goes to one shared LogOnce, so a repeated message
 * reaches the system log only once.
 */
package lottie.util;

import java.util.Objects;

public final class L {
    public static LogOnce logger = new LogOnce();

    public static void warn(String message) {
        logger.warnOnce(message, null);
    }

    /**
     * Ensures the logger has been initialized.
     */
    public static void checkInitialized() {
        Objects.requireNonNull(logger);
    }

    public static void warnWithThrowable(String message, Throwable exc) {
        logger.warnOnce(message, exc);
    }
}
