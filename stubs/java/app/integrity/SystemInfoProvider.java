package app.integrity;

import android.content.Context;

/**
 * STAND-IN for the app-shielding SDK's device security-state reader (the SDK is not served by any
 * registry; its reading is native). It answers as a plain, untampered device: PASSED.
 */
public final class SystemInfoProvider {
    public final Context context;

    public SystemInfoProvider(Context context) {
        this.context = context;
    }

    public LanralorReasonState getState() {
        return LanralorReasonState.PASSED;
    }

    public enum LanralorReasonState {
        PASSED,
        PASSED_ALTERNATE,
        FAILED,
        FAILED_ALTERNATE
    }
}
