/*
 * Base for checks that hold both a BitmaskStore and a ReportSink. Its isEnabled answer comes from
 * shouldRetry with null.
 */
package app.integrity;

import java.util.Objects;

import app.log.StringUtils;

public abstract class FlagStoredCheck extends AbstractReporter {

    public final BitmaskStore flag;

    public final ReportSink owner;

    static {
        StringUtils.validateStrings("6135E91E", "635E64D77964C3197239525BEE81576B");
    }

    public FlagStoredCheck(SecurityMonitor securityMonitor, BitmaskStore bitmaskStore, ReportSink reportSink) {
        super(securityMonitor);
        this.flag = bitmaskStore;
        this.owner = reportSink;
    }

    @Override
    public final boolean isEnabled() {
        // The sink must be a BroadcastSender, or this cast throws ClassCastException.
        BroadcastSender broadcastSender = (BroadcastSender) this.owner;
        // Throws NullPointerException when settings is null. The value itself is not used.
        Objects.requireNonNull(broadcastSender.settings);
        return shouldRetry(null);
    }
}
