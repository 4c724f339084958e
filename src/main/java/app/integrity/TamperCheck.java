/*
 * Base for checks holding a BitmaskStore and a ReportSink. Their isEnabled asks shouldRetry using
 * the tamper check value from the sink's ThreatState.Probe settings. The static block validates
 * two encoded strings when the class loads.
 */
package app.integrity;

import app.log.StringUtils;

public abstract class TamperCheck extends AbstractReporter {

    public final BitmaskStore flag;

    public final ReportSink owner;

    static {
        StringUtils.validateStrings("673BEB1AE361", "726306DEE5014771DEAC2E84");
    }

    public TamperCheck(SecurityMonitor securityMonitor, BitmaskStore bitmaskStore, ReportSink reportSink) {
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
        return shouldRetry(((ThreatState.Probe) threatState).tamperCheckValue());
    }
}
