/*
 * Emits a Loading state, then asks the view model's repository to fetch the profile, turning each
 * outcome callback into a Success, Expired or Undefined state emitted through the same view model.
 */
package br.com.dorvolio.ib.investments.profile

import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import profile.ProfileViewModel

internal class ProfileStateCollector constructor(
    private val viewModel: ProfileViewModel
) {
    suspend fun collect() {
        // Loading is emitted before the fetch starts, so observers see it before any result state.
        viewModel.emit(InvestorProfileState.Loading)
        viewModel.repository.fetchProfile(
            orNullHandler = { viewModel.emit(InvestorProfileState.Success(it)) },
            expiredProfileHandler = { viewModel.emit(InvestorProfileState.Expired(it)) },
            errorHandler = { viewModel.emit(InvestorProfileState.Undefined(it)) }
        )
    }
}
