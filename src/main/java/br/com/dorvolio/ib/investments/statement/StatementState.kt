/*
 * Lists the three states StatementFragment.render handles; sealing the class makes that when
 * exhaustive.
 */
package br.com.dorvolio.ib.investments.statement

import br.com.dorvolio.ib.commons.models.StatementItem

sealed class StatementState {
    class ErrorState(val message: String) : StatementState()
    class LoadingState(val refreshing: Boolean) : StatementState()
    class SuccessState(val sections: List<StatementItem>) : StatementState()
}
