package camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;

import br.com.dorvolio.ib.facerecognition.R;
import androidx.media3.common.util.Assertions;

/**
 * Holds the fetcher for resolution preference related to CameraX api
 */
public final class CameraResolutionPrefs {

    /**
     * Reads the target resolution for the given lens facing from shared preferences. Returns null
     * if no value is stored or it cannot be parsed.
     */
    @Nullable
    public static Size getTargetResolution(Context context, int cameraId) {
        // Only the back and front lens facings have a preference key, so any other cameraId fails
        // the argument check.
        Assertions.checkArgument(cameraId == CameraSelector.LENS_FACING_BACK || cameraId == CameraSelector.LENS_FACING_FRONT);
        String prefKey =
                cameraId == CameraSelector.LENS_FACING_BACK
                        ? context.getString(R.string.pref_key_camerax_rear_camera_target_resolution)
                        : context.getString(R.string.pref_key_camerax_front_camera_target_resolution);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A missing key (null) and text that parseSize cannot read both end in the catch, so
            // either case returns null.
            return Size.parseSize(preferences.getString(prefKey, null));
        } catch (Exception e) {
            return null;
        }
    }
}
