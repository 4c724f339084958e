/*
 * These are the three states the intro screen renders: success, loading with a flag, and error
 * with a message.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro

sealed class LanralorIntroState{
    object SuccessState : LanralorIntroState()
    class LoadingState(val loading : Boolean) : LanralorIntroState()
    class ErrorState(val message : String) : LanralorIntroState()
}
