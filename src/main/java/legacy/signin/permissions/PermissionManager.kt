/*
 * Checks runtime permissions for a PermissionType and reports the outcome as a PermissionState.
 * requestPermissions runs inside the view model's launch and emits one state per call:
 * RationaleRequired first, otherwise Denied with the ungranted permissions, otherwise Granted.
 * hasAllPermissions answers the grant question synchronously and emits nothing.
 */
package legacy.signin.permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import br.com.dorvolio.ib.legacy.signIn.login.permission.PermissionType
import app.event.MviViewModel
import kotlinx.coroutines.Job

class PermissionManager : MviViewModel<PermissionState>() {

    fun requestPermissions(activity: Activity, permissions: PermissionType): Job = launch {
        val arrayPermissions = permissions.arrayPermissions
        // The rationale check runs only on API R and newer; older versions count it as false and
        // go straight to the grant check. any stops at the first permission that needs a
        // rationale.
        val isRationaleRequired = arrayPermissions.any { permission ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)
            } else {
                false
            }
        }

        if (isRationaleRequired) {
            emit(PermissionState.RationaleRequired)
        } else {
            // Keeps only the permissions not yet granted, so Denied lists exactly those still
            // missing.
            val permissionRequired = arrayPermissions.filter { permission ->
                ContextCompat.checkSelfPermission(activity, permission.permission) !=
                        PackageManager.PERMISSION_GRANTED
            }

            if (permissionRequired.isNotEmpty()) {
                emit(
                    PermissionState.Denied(
                        *permissionRequired.toTypedArray()
                    )
                )
            } else {
                emit(PermissionState.Granted)
            }
        }
    }

    /**
     * An empty permission array counts as fully granted and returns true.
     */
    fun hasAllPermissions(permissions: PermissionType,activity: Activity) : Boolean{
        val arrayPermissions = permissions.arrayPermissions.filter { permission ->
            ContextCompat.checkSelfPermission(activity, permission.permission) !=
                    PackageManager.PERMISSION_GRANTED
        }

        return arrayPermissions.isEmpty()
    }

}
