package app.integrity;

import android.app.KeyguardManager;

/**
 * STAND-IN for the app-shielding SDK's screen-lock reader (the SDK is not served by any registry):
 * asks the device's KeyguardManager whether a PIN, pattern or password protects it.
 */
public final class KeyguardHelper {
    public final KeyguardManager keyguardManager;

    public KeyguardHelper(KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    public boolean isSecure() {
        return keyguardManager.isDeviceSecure();
    }
}
