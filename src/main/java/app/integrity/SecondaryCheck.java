/*
 * Runs a ScanTask with this check and the context under timeRun and records the result under a
 * decoded check id. A detection is sent with the hooks score when any risk is found. A trusted
 * result sends that score under a second decoded id, different from the check id.
 */
package app.integrity;

import android.content.Context;

import strings.StringDecoder;
import app.log.StringUtils;
import tasks.ScanTask;

/**
 * Runs a {@link ScanTask} and reports its result.
 */
public final class SecondaryCheck extends PackageSecurityCheck {

    static {
        // Runs once at class load, before any instance exists.
        StringUtils.validateStrings("7035EB44E77DA5512BF09A3E46187F7E896695",
                "700FBE708E49E5001112AB1958561157ACC2B157");
    }

    public final ParamEntry config;

    @Override
    public final void start(Context context) {
        final SecurityFlags res;
        {
            res = timeRun(new ScanTask(this, context));
        }
        ((ThreatState.Probe) ((DefaultReportSink) this.reporter).settings).scoreHooks();

        String checkId = StringDecoder.decode(StringDecoder.parse("6634E90CE07AA24A25F5AD645F0F74"));

        recordResult(checkId, res);

        // Independent of the trusted branch below, so both sends may happen in one call.
        if (res.hasAnyRisk()) {
            sendDetection(checkId, ((ThreatState.Probe) ((DefaultReportSink) this.reporter).settings).scoreHooks());
        }

        if (res.isTrusted()) {
            DefaultReportSink sink = (DefaultReportSink) this.reporter;
            sink.send(((ThreatState.Probe) sink.settings).scoreHooks(),
                    StringDecoder.decode(StringDecoder.parse("6634F218F360B54620D09063441C7D76817C9B75BC1BBCE8FB2B28")));
        }
    }

    public SecondaryCheck(SecurityMonitor gContext, BitmaskStore context, ReportSink helper, ParamEntry builder) {
        super(gContext, context, helper);
        this.config = builder;
    }
}
