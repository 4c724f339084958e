/*
 * Lists the five screen states render handles; three of them carry the profile model.
 */
package br.com.dorvolio.ib.investments.profile

import br.com.dorvolio.ib.commons.models.InvestorProfileModel

sealed class InvestorProfileState {

    class Undefined(val data: InvestorProfileModel) : InvestorProfileState()
    class Expired(val data: InvestorProfileModel) : InvestorProfileState()
    class Success(val data: InvestorProfileModel) : InvestorProfileState()

    /**
     * A single shared instance with no data, matched with "is" like the class-based states.
     */
    object Loading : InvestorProfileState()
    class Error(val message: String) : InvestorProfileState()
}
