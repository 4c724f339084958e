/*
 * Passes an ErrorBio's description to a selfie camera listener's onCameraFailed callback.
 */
package app.selfie;

import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;
import com.privora.acessobio_android.services.dto.ErrorBio;

public final class SelfieErrorDispatcher {

    public static void notifyCameraFailed(
            final SelfieCameraListener selfieCameraListener,
            final ErrorBio error
    ) {
        // Neither argument is null-checked; a null one throws NullPointerException here.
        selfieCameraListener.onCameraFailed(error.getDescription());
    }
}
