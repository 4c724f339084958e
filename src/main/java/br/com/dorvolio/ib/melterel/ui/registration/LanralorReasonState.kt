package br.com.dorvolio.ib.melterel.ui.registration

/**
 * States of the vehicle registration screen: the registration itself (EntryViewHolder loading,
 * FilterViewHolder done, ErrorEvent failed) and the list of states (UF) that the form offers
 * (Filter2 loading, FilterClickListener loaded, BalanceViewHolder failed).
 */
sealed class LanralorReasonState {
    object EntryViewHolder : LanralorReasonState()
    object FilterViewHolder : LanralorReasonState()
    class ErrorEvent(val errorMessage: String) : LanralorReasonState()
    object Filter2 : LanralorReasonState()
    class BalanceViewHolder(val errorMessage: String) : LanralorReasonState()
    class FilterClickListener(val list: List<String>) : LanralorReasonState()
}
