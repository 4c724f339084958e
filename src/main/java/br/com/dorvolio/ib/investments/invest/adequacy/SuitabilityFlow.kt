/*
 * Fetches the investor profile, then the suitability status, and publishes the outcome as
 * AdequacyState values. loadSuitability emits Idle first and hands requestSuitabilityStatus to the
 * repository for every profile outcome; that method performs the status request and maps its
 * result to a state.
 */
package br.com.dorvolio.ib.investments.invest.adequacy

import androidx.lifecycle.viewModelScope
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import br.com.dorvolio.ib.commons.models.toModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import kotlinx.coroutines.launch
import profile.ProfileRepositoryImpl
import java.net.HttpURLConnection

class SuitabilityFlow(internal val services: Services) : MviViewModel<AdequacyState>() {
    val repository = ProfileRepositoryImpl(services)

    fun loadSuitability() {
        viewModelScope.launch {
            emit(AdequacyState.Idle)
            // Every profile outcome continues with the same suitability lookup
            repository.fetchProfile(
                ::requestSuitabilityStatus,
                ::requestSuitabilityStatus,
                ::requestSuitabilityStatus
            )
        }
    }

    internal suspend fun requestSuitabilityStatus(investorProfile: InvestorProfileModel) {
        val response = RequestHandler.doRequest(true) { services.getSuitabilityStatus() }
        if (response.isSuccess) {
            // A success with null content emits nothing, so Idle stays the last state.
            response.content?.let {
                emit(AdequacyState.Suitable(it.toModel(), investorProfile))
            }
        } else {
            when (response.status) {
                // A 404 means no suitability is on record, so the profile is kept as Undefined;
                // other failures become Error.
                HttpURLConnection.HTTP_NOT_FOUND -> emit(AdequacyState.Undefined(investorProfile))
                else -> emit(AdequacyState.Error(response.message ?: ""))
            }

        }
    }
}
