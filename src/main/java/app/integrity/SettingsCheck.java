/*
 * Runs a timed context task, built with the argument 3, and reports the outcome under a fixed
 * encoded name. The report value is the settings check value from the sink's ThreatState.Probe.
 * runCheck records every result. It sends a change-filtered report when any risk is found and a
 * direct send when the result is trusted. isEnabled always returns false.
 */
package app.integrity;

import android.content.Context;

import androidx.annotation.NonNull;

import background.ContextTask;
import strings.StringDecoder;

public final class SettingsCheck extends ConfiguredReporter {
    public static final int VALUE_NONE = 0;

    public final void runCheck(@NonNull Context context) {
        SecurityFlags result = timeRun(new ContextTask(this, context, 3));
        ((ThreatState.Probe) ((BroadcastSender) this.config).settings).settingsCheckValue();
        recordResult(StringDecoder.decode(StringDecoder.fromHex("773FF027E977A4")), result);
        if (result.hasAnyRisk()) {
            String checkName = StringDecoder.decode(StringDecoder.fromHex("773FF027E977A4"));
            ThreatState threatState = ((BroadcastSender) this.config).settings;
            // The value is read from settings again for each report rather than kept from the
            // earlier call.
            sendIfChanged(checkName, ((ThreatState.Probe) threatState).settingsCheckValue());
        }
        if (result.isTrusted()) {
            BroadcastSender broadcastSender = (BroadcastSender) this.config;
            ThreatState senderState = broadcastSender.settings;
            broadcastSender.send(((ThreatState.Probe) senderState).settingsCheckValue(), StringDecoder.decode(StringDecoder.fromHex("773FF027E977A4")));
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

    public SettingsCheck(SecurityMonitor securityMonitor, ReportSink reportSink) {
        super(securityMonitor, reportSink);
    }
}
