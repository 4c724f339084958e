/*
 * Runs DebuggerCheck under timeRun and stores whether it found any risk under the DEBUGGER flag.
 * It then records the result under a decoded check id and reports it through the sink.
 */
package app.integrity;

import android.content.Context;

import androidx.annotation.NonNull;

import strings.StringDecoder;

/**
 * Detects attached Debugger.
 */
public final class ContextCheck extends BaseCheck2 {

    /**
     * Runs the debugger check, stores its flag and reports the result.
     *
     * @param context context passed to the check
     */
    public final void runChecks(@NonNull final Context context) {
        // DebuggerCheck casts its owner back to ContextCheck, so this instance must be passed as
        // the first argument.
        final SecurityFlags res = timeRun(new DebuggerCheck(this, context));
        ((ThreatState.Probe) ((DefaultReportSink) this.reporter).settings).scoreDebug();

        boolean isThreat = res.hasAnyRisk();

        storage.setFlag(CheckType.DEBUGGER, isThreat);

        String checkId = StringDecoder.decode(StringDecoder.parse("773FE41FE1"));

        recordResult(checkId, res);

        // This if and the trusted one below are independent, so a result that both has a risk and
        // is trusted triggers both sends in one call.
        if (res.hasAnyRisk()) {
            sendWithRetry(checkId, ((ThreatState.Probe) ((DefaultReportSink) this.reporter).settings).scoreDebug());
        }

        if (res.isTrusted()) {
            DefaultReportSink sink = (DefaultReportSink) this.reporter;
            sink.send(((ThreatState.Probe) sink.settings).scoreDebug(), checkId);
        }
    }

    @Override
    public final void start(Context context) {
        runChecks(context);
    }

    public ContextCheck(@NonNull SecurityMonitor sms, BitmaskStore gContext, ReportSink context) {
        super(sms, gContext, context);
    }
}
