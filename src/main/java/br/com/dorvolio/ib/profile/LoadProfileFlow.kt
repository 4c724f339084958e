/*
 * Emits the profile screen state, either reusing the saved-state cache or fetching the profile
 * from the repository.
 */
package br.com.dorvolio.ib.profile

internal suspend fun ProfileViewModel.LoadProfileFlow(
    refresh: Boolean
) {
    // With refresh true the cache is skipped even when it holds a profile.
    if (cachedProfile != null && !refresh) {
        emitProfileFields(cachedProfile!!)
        return
    }
    emit(EditState.Loading)
    repository.fetchProfile(
        onSuccess = { emitProfileFields(it) },
        onFail = { message -> emit(EditState.Error(message)) },
    )
}
