package app.integrity;

import android.content.Context;

/**
 * STAND-IN for the app-shielding SDK's device record that goes with each report (the SDK is not
 * served by any registry). Called members only: it keeps the context it is built on.
 */
public final class DeviceSecurityState {
    public final Context context;

    public DeviceSecurityState(Context context) {
        this.context = context;
    }
}
