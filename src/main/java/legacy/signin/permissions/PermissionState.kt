/*
 * States emitted by PermissionManager; only Denied carries data, the permissions still ungranted.
 */
package legacy.signin.permissions

import br.com.dorvolio.ib.legacy.signIn.login.permission.Permission

sealed class PermissionState {
    class Denied(vararg val permissions: Permission) : PermissionState()
    object Granted : PermissionState()
    object RationaleRequired : PermissionState()
}
