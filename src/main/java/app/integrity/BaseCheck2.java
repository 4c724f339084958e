/*
 * Base for checks that keep a bitmask store and a report sink beside the monitor passed up to
 * AbstractReporter. isEnabled feeds the debug score from the sink's Probe settings into
 * shouldRetry, and logMessage tags each message with one fixed decoded string.
 */
package app.integrity;

import strings.StringDecoder;

public abstract class BaseCheck2 extends AbstractReporter {

    public final BitmaskStore storage;

    public final ReportSink reporter;

    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode(StringDecoder.parse("773FE41FE1"));
    }

    public BaseCheck2(SecurityMonitor sms, BitmaskStore context, ReportSink helper) {
        super(sms);
        this.storage = context;
        this.reporter = helper;
    }

    @Override
    public final boolean isEnabled() {
        return this.shouldRetry(((ThreatState.Probe) ((DefaultReportSink) this.reporter).settings).scoreDebug());
    }

    public final void logMessage(String t) {
        this.addPendingEntry(t, StringDecoder.decode(StringDecoder.parse("6728F30F")));
    }
}
