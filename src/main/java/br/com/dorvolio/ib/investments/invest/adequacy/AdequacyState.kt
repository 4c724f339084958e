/*
 * Describes the outcomes of a suitability check: idle, suitable with the investor profile,
 * undefined profile, or an error carrying a message.
 */
package br.com.dorvolio.ib.investments.invest.adequacy

import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import br.com.dorvolio.ib.commons.models.SuitabilityModel

sealed class AdequacyState {
    class Suitable(model: SuitabilityModel, val investorProfileModel: InvestorProfileModel) : AdequacyState()
    data class Undefined(val investorProfileModel: InvestorProfileModel) : AdequacyState()
    class Error(val message: String) : AdequacyState()
    object Idle : AdequacyState()
}
