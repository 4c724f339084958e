/*
 * Reacts to each permission event emitted for LoginFragment. Nothing happens while the fragment's
 * permission dialog is showing.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import app.event.Event
import kotlinx.coroutines.flow.FlowCollector
import legacy.signin.permissions.PermissionState

class PermissionStateCollector(private val fragment: LoginFragment) : FlowCollector<Event<PermissionState>> {
    override suspend fun emit(permissionState: Event<PermissionState>) {
        if (fragment.dialogPermission?.isShowing == true) return
        // The branch runs when any permission is missing or the event is Granted. With every
        // permission already held, only Granted gets through. Granted calls verifyCPF and then
        // requestCheck. RationaleRequired and Denied both send the user to the permission
        // settings.
        if (!fragment.permissionViewModel.hasAllPermissions(fragment.permissions, fragment.requireActivity()) || permissionState.content == PermissionState.Granted) {
            when (permissionState.content) {
                is PermissionState.Granted -> {
                    fragment.verifyCPF()
                    fragment.requestCheck()
                }
                is PermissionState.RationaleRequired -> {
                    fragment.sendUserForSettingsPermission()
                }
                is PermissionState.Denied -> {
                    fragment.sendUserForSettingsPermission()
                }
            }
        }
    }
}
