/*
 * Reporter base holding a report sink; isEnabled casts the sink to BroadcastSender and is true
 * only when its probe's scoreRoot result is above 2, so 3 enables it but 2 or null does not.
 */
package app.integrity;

import strings.StringDecoder;

public abstract class ConfigReporter extends AbstractReporter {
    public final ReportSink config;

    static {
        StringDecoder.decode(StringDecoder.fromHex("7C38E01FF570A0572DF69059430E647F93"));
    }

    public ConfigReporter(SecurityMonitor monitor, ReportSink settings) {
        super(monitor);
        this.config = settings;
    }

    @Override
    public final boolean isEnabled() {
        return shouldRetry(((ThreatState.Probe) ((BroadcastSender) config).settings).scoreRoot());
    }
}
