// Stand-in for the FaceTec face-scan SDK (outside code that no registry serves): called members only, no scan engine.
package com.facetec.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's scan screen. With no scan engine here, a session opens no camera: it ends at once and hands
 * the processor a result that says the camera could not be started, with no scan.
 */
public class FaceTecSessionActivity extends Activity {
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {
        FaceTecSessionResult result = new FaceTecSessionResult(
                FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE, "", new String[0], new String[0]);
        processor.processSessionWhileFaceTecSDKWaits(result, new FaceTecFaceScanResultCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public boolean proceedToNextStep(String scanResultBlob) {
                return false;
            }
        });
    }
}
