package com.appsflyer.lvl;

import android.content.Context;

/**
 * STAND-IN for the attribution SDK's optional licence-verification module, which no registry
 * serves. The SDK builds its licence check on it whenever an event is logged; on the JVM the SDK's
 * classes don't load without it. Like every licence server stand-in here, it always refuses.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence verification is not available"));
    }
}
