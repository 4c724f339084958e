/*
 * Maps the state reported by a SystemInfoProvider to pass or fail, stores that as the
 * SECURITY_STATE bit, and sends a report on failure. start runs checkState. The bit is written
 * before the report, so a failing run both clears the flag and sends.
 */
package app.integrity;

import android.content.Context;

import java.util.Objects;

import strings.StringDecoder;

public final class SecurityStateCheck extends BaseCheck {
    public final SystemInfoProvider stateChecker;

    public SecurityStateCheck(Context context, BitmaskStore bitmaskStore, ReportSink reportSink) {
        super(bitmaskStore, reportSink);
        this.stateChecker = new SystemInfoProvider(context);
    }

    public final void checkState() {
        boolean passed;
        // A null state makes the switch throw NullPointerException.
        SystemInfoProvider.LanralorReasonState state = this.stateChecker.getState();
        // Only the two passing states set passed to true.
        switch (state) {
            case PASSED:
            case PASSED_ALTERNATE:
                passed = true;
                break;
            default:
                // These decodes and the toString call do not affect the outcome; their results are
                // discarded.
                StringDecoder.decode(StringDecoder.fromHex("583FFF19F27CB34614EB9160550F6573857B"));
                StringDecoder.decode(StringDecoder.fromHex("4634E312F676A25721FDDE665111647FDA28"));
                state.toString();
                // Any other state falls through and counts as failed.
            case FAILED:
            case FAILED_ALTERNATE:
                passed = false;
                break;
        }
        BroadcastSender broadcastSender = (BroadcastSender) this.helper;
        Objects.requireNonNull((ThreatState.Probe) broadcastSender.settings);
        // Passing sets the bit and failing clears it, through setFlag's enabled argument.
        this.settings.setFlag(CheckType.SECURITY_STATE, passed);
        if (passed) {
            return;
        }
        BroadcastSender sender = (BroadcastSender) this.helper;
        Objects.requireNonNull((ThreatState.Probe) sender.settings);
        // Sends the integer 1 with a fixed encoded check name, only on failure.
        sender.send(1, StringDecoder.decode(StringDecoder.fromHex("5B0DD908E770AA4620C69575490E6575926D")));
    }

    @Override
    public final void start(Context context) {
        checkState();
    }
}
