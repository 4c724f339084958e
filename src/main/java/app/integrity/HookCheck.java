/*
 * Base for checks holding a BitmaskStore and a ReportSink. Their isEnabled asks shouldRetry using
 * the hook check value read from the sink's settings.
 */
package app.integrity;

import app.log.StringUtils;

public abstract class HookCheck extends AbstractReporter {

    public final BitmaskStore flag;

    public final ReportSink owner;

    static {
        StringUtils.validateStrings("7637F306E767AE51", "60A9558E432E099EBA");
    }

    public HookCheck(SecurityMonitor securityMonitor, BitmaskStore bitmaskStore, ReportSink reportSink) {
        super(securityMonitor);
        this.flag = bitmaskStore;
        this.owner = reportSink;
    }

    @Override
    public final boolean isEnabled() {
        ReportSink reportSink = this.owner;
        ThreatState threatState = ((BroadcastSender) reportSink).settings;
        // The sink must be a BroadcastSender whose settings is a ThreatState.Probe. If either cast
        // fails, this throws ClassCastException.
        return shouldRetry(((ThreatState.Probe) threatState).hookCheckValue());
    }
}
