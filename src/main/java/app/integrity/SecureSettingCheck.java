/*
 * Runs a timed integrity task, built with the argument 6, and reports the outcome under a fixed
 * encoded name. runCheck records every result. It sends a change-filtered report with value 1 when
 * the result shows any risk, and a direct send with value 1 when the result is trusted. The two
 * tests are independent, so one result may trigger both. isEnabled always returns false.
 */
package app.integrity;

import android.content.Context;

import java.util.Objects;

import strings.StringDecoder;
import app.tasks.IntegrityCheckTask;

public final class SecureSettingCheck extends BaseParamRequest {
    public static final int VALUE_NONE = 0;

    public SecureSettingCheck(SecurityMonitor securityMonitor, ReportSink reportSink) {
        super(securityMonitor, reportSink);
    }

    public final void runCheck(Context context) {
        SecurityFlags result = timeRun(new IntegrityCheckTask(this, context, 6));
        // params must be a BroadcastSender whose settings is a non-null ThreatState.Probe.
        // Otherwise this throws before anything is recorded.
        Objects.requireNonNull((ThreatState.Probe) ((BroadcastSender) this.params).settings);
        recordResult(StringDecoder.decode(StringDecoder.fromHex("6023F51EE37E97730A")), result);
        if (result.hasAnyRisk()) {
            String checkName = StringDecoder.decode(StringDecoder.fromHex("6023F51EE37E97730A"));
            ThreatState threatState = ((BroadcastSender) this.params).settings;
            Objects.requireNonNull((ThreatState.Probe) threatState);
            sendIfChanged(checkName, 1);
        }
        if (result.isTrusted()) {
            BroadcastSender broadcastSender = (BroadcastSender) this.params;
            ThreatState senderState = broadcastSender.settings;
            Objects.requireNonNull((ThreatState.Probe) senderState);
            broadcastSender.send(1, StringDecoder.decode(StringDecoder.fromHex("6023F51EE37E97730A")));
        }
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void start(Context context) {
        runCheck(context);
    }
}
