/*
 * Closed set of screen states for the service-pack flow, so a `when` over it can cover every case;
 * the collectors emit Loading before a success or error state.
 */
package br.com.dorvolio.ib.settings.service_packs.ui

import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class ServicePackState{
    object Loading : ServicePackState()
    data class Success(val servicePacks: List<ServicePackModel>) : ServicePackState()
    /**
     * Pack may be null even on success.
     */
    data class SuccessPackActually(val servicePack: ServicePackModel?) : ServicePackState()
    data class SuccessTerms(val termsModel: TermsModelResponse) : ServicePackState()
    object Empty : ServicePackState()

    data class Error(val message: String) : ServicePackState()
    data class ErrorTerms(val message: String) : ServicePackState()

    data class ErrorUpdatePack(val message: String? = null) : ServicePackState()
}
