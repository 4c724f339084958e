/*
 * Runs one status check, records its outcome in the shared StateMap, sends a report when risks are
 * found and broadcasts the check name when the result is trusted.
 */
package app.integrity;

import android.content.Context;

import app.callbacks.DelegatingAction;
import strings.StringDecoder;

public final class StatusChecker extends ConfigReporter {

    public StatusChecker(SecurityMonitor monitor, ReportSink settings) {
        super(monitor, settings);
    }

    @Override
    public final void start(Context context) {
        // timeRun stamps the flags with the elapsed milliseconds, which recordResult then stores
        // as the entry's timestamp.
        SecurityFlags flags = timeRun(new DelegatingAction(this, context));
        ((ThreatState.Probe) ((BroadcastSender) config).settings).scoreRoot();
        recordResult(StringDecoder.decode(StringDecoder.fromHex("7C38E01FF570A0572DF69059430E647F93")), flags);
        if (flags.hasAnyRisk()) {
            // The report goes out only when the buffered items differ from the last batch; the
            // root score picks immediate or queued delivery in sendWithRetry.
            sendIfChanged(StringDecoder.decode(StringDecoder.fromHex("7C38E01FF570A0572DF69059430E647F93")),
                    ((ThreatState.Probe) ((BroadcastSender) config).settings).scoreRoot());
        }
        if (flags.isTrusted()) {
            BroadcastSender config = (BroadcastSender) this.config;
            // The same score gates the broadcast: null or 1 broadcasts, 0 sends nothing.
            config.send(((ThreatState.Probe) config.settings).scoreRoot(),
                    StringDecoder.decode(StringDecoder.fromHex("7C38E01FF570A0572DF69059430E647F93")));
        }
    }

    public static final int DEFAULT_LEVEL = 0;
}
