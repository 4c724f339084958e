/*
 * Runs an EmulatorDetector through the inherited runCheck, stores whether the result is trusted
 * under CheckType.CONTAINS, records it, and reports to the session on risk or on trust.
 */
package app.integrity;

import android.content.Context;

import strings.StringDecoder;

public final class ContainsCheck extends HookCheck {

    public ContainsCheck(SecurityMonitor manager, BitmaskStore settings, ReportSink session) {
        super(manager, settings, session);
    }


    @Override
    public final void start(Context context) {
        SecurityFlags flags = runCheck(new EmulatorDetector(this, context));
        ((ThreatState.Probe) ((BroadcastSender) session).probe).scoreDebug();
        settings.setFlag(CheckType.CONTAINS, flags.isTrusted());
        recordResult(StringDecoder.decode(StringDecoder.prepare("6033EB1FEA72B54C36")), flags);
        // The risk send and the trusted send are separate ifs, not an else, and both use the same
        // decoded key as the recorded result.
        if (flags.hasAnyRisk())
            sendWithRetry(StringDecoder.decode(StringDecoder.prepare("6033EB1FEA72B54C36")), ((ThreatState.Probe) ((BroadcastSender) session).probe).scoreDebug());
        if (flags.isTrusted())
            ((BroadcastSender) session).send(((ThreatState.Probe) ((BroadcastSender) session).probe).scoreDebug(), StringDecoder.decode(StringDecoder.prepare("7637F306E767AE51")));
    }

    /**
     * Null data yields false; a null needle makes String.contains throw NullPointerException.
     */
    public final boolean containsText(String data, String needle) {
        if (data == null) return false;
        return data.contains(needle);
    }
}
