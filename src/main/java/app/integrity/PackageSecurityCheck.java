/*
 * Base for checks that keep a BitmaskStore and a ReportSink and are enabled when evaluate accepts
 * the probe's hooks score.
 */
package app.integrity;

import app.encoding.StringPairDecoder;

public abstract class PackageSecurityCheck extends AbstractReporter {

    static {
        StringPairDecoder.decode("6634F218F360B54620D09063441C7D76817C9B75BC1BBCE8FB2B28", "66DE2D556D8624774F711A4D9D1521");
    }

    public final BitmaskStore settings;
    public final ReportSink session;

    public PackageSecurityCheck(SecurityMonitor owner, BitmaskStore settings, ReportSink session) {
        super(owner);
        this.settings = settings;
        this.session  = session;
    }

    @Override
    public final boolean isEnabled() {
        // Requires session to be a BroadcastSender whose probe is a ThreatState.Probe; otherwise
        // the casts throw ClassCastException.
        return evaluate(((ThreatState.Probe) ((BroadcastSender) session).probe).scoreHooks());
    }

}
