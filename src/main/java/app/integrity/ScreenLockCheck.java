/*
 * Records whether the keyguard reports a secure lock and sends a report when it does not. start
 * runs checkScreenLock, which stores the result as the SCREEN_LOCK bit before any report. The flag
 * is therefore updated whether or not a send follows. isEnabled always returns false.
 */
package app.integrity;

import android.content.Context;

import java.util.Objects;

import strings.StringDecoder;

public final class ScreenLockCheck extends ToggleBase {
    public final KeyguardHelper keyguardCheck;

    public ScreenLockCheck(KeyguardHelper keyguardHelper, BitmaskStore bitmaskStore, ReportSink reportSink) {
        super(bitmaskStore, reportSink);
        this.keyguardCheck = keyguardHelper;
    }

    public final void checkScreenLock() {
        boolean isSecure = this.keyguardCheck.isSecure();
        BroadcastSender broadcastSender = (BroadcastSender) this.sink;
        // Only confirms that settings is a non-null ThreatState.Probe. Its value is not used.
        Objects.requireNonNull((ThreatState.Probe) broadcastSender.settings);
        this.store.setFlag(CheckType.SCREEN_LOCK, isSecure);
        if (isSecure) {
            return;
        }
        BroadcastSender sender = (BroadcastSender) this.sink;
        Objects.requireNonNull((ThreatState.Probe) sender.settings);
        // Sends the integer 1 with a fixed encoded check name, only when no secure lock is
        // reported.
        sender.send(1, StringDecoder.decode(StringDecoder.fromHex("633BF519E57CA5461BEA9B64")));
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void start(Context context) {
        checkScreenLock();
    }
}
