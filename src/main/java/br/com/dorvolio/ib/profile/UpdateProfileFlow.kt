/*
 * Sends an edit request, showing Loading meanwhile, then Empty on success or Error with the
 * failure message.
 */
package br.com.dorvolio.ib.profile

import br.com.dorvolio.ib.commons.models.EditProfileRequest

internal suspend fun ProfileViewModel.UpdateProfileFlow(body: EditProfileRequest) {
    emit(EditState.Loading)
    repository.updateProfile(
        request = body,
        onSuccess = { emit(EditState.Empty) },
        onFail = { emit(EditState.Error(it)) }
    )
}
