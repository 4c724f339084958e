/*
 * Holds the states that the closure-reason actions emit to the view model: loading toggles, delete
 * and torvovan outcomes, and navigation.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason

import br.com.dorvolio.ib.commons.models.LanralorAccountResponse
import br.com.dorvolio.ib.commons.models.TorvovanValidation

sealed class LanralorReasonState {
    class Loading(val loading: Boolean) : LanralorReasonState()
    class DeleteSuccess(val lanralorAccountResponse: LanralorAccountResponse) : LanralorReasonState()
    class DeleteError(val message: String) : LanralorReasonState()
    class TorvovanError(val message: String) : LanralorReasonState()
    /**
     * The private primary constructor lets a destination be set only through the two secondary
     * constructors.
     */
    class Navigation private constructor(
        val navigationDestination: String,
        val pendencies: List<TorvovanValidation>?
    ) : LanralorReasonState() {
        // Without pendencies the flow goes to "success", with them to "torvovan"
        constructor() : this("success", null)

        /**
         * Passing null still selects "torvovan", and pendencies stays null.
         */
        constructor(pendencies: List<TorvovanValidation>?) : this("torvovan", pendencies)
    }

}
