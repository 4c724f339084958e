/*
 * Checks and requests runtime permissions for a fragment that also implements PermissionCallbacks,
 * and reports the outcome through those callbacks. requestPermissions reports a grant at once when
 * everything is already held; otherwise it asks the system under its own request code. The
 * fragment must forward the system's result to onPermissionsResult, which turns it into denial and
 * grant callbacks.
 */
package app.ui.support

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequester<F>(private val fragment: F, private val permissions: Array<String>) where F : Fragment, F : PermissionCallbacks {

    /**
     * True for an empty array, so a requester with no permissions reports a grant straight away.
     */
    fun hasPermissions(): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermissions() {
        if (hasPermissions()) {
            fragment.onRequestPermissionGranted()
            return
        } else {
            if (!hasPermissions()) {
                fragment.requestPermissions(permissions, REQUEST_TOOLS_CODE)
            }
        }
    }

    /**
     * Results under other request codes are ignored. An empty grantResults, as on an interrupted
     * request, leaves allGranted false and triggers no callback.
     */
    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_TOOLS_CODE) {
            return
        }

        var allGranted = grantResults.isNotEmpty()

        for ((index, permission) in permissions.withIndex()) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // A denied WRITE_EXTERNAL_STORAGE does not matter after Android P
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || !permission.contains(
                        "WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    allGranted = false
                } else {
                    continue
                }
                // A false rationale result is reported as a permanent denial. Each denied
                // permission makes its own call: CAMERA denied with a rationale and FINE_LOCATION
                // denied without one give false, then true, and no grant.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        permission
                    )
                ) {
                    fragment.onRequestPermissionDenied(isPermanentlyDenied = false)
                } else {
                    fragment.onRequestPermissionDenied(isPermanentlyDenied = true)
                }
            }
        }

        // A denied WRITE_EXTERNAL_STORAGE above P reports no denial and holds back no grant.
        if (allGranted) {
            fragment.onRequestPermissionGranted()
        }
    }

    companion object {

        const private val REQUEST_TOOLS_CODE = 995

        /**
         * A public list of five permissions for callers to pass in.
         */
        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
