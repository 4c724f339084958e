package br.com.dorvolio.ib.investments.torneMex

import br.com.dorvolio.ib.commons.models.GetTorneMexResponse

/**
 * Each state maps to exactly one render branch in TorneMexFragment.
 */
sealed class TorneMexState {
    object Loading: TorneMexState()
    class Error(val message: String): TorneMexState()
    class Success(val listTorneMex: List<GetTorneMexResponse>): TorneMexState()
}
