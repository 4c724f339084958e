/*
 * Reporter that is never started: isEnabled always returns false, so Launcher skips it, and start
 * does nothing. Constructing it still calls initialize on the given monitor.
 */
package app.integrity;

import android.content.Context;

import app.log.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class NoopReporter extends AbstractReporter {
    static {
        StringUtils.log("7C2CE318EA72B8", "7237B3432F368F7FE60534430E57492175443266DE6AED65EAD5882DA1DD26B2902DC0A26D79");
    }

    public NoopReporter(SecurityMonitor monitor) {
        super(monitor);
        new HashSet<>();
        new ArrayList<>();
        monitor.initialize();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void start(Context context) {
    }
}
