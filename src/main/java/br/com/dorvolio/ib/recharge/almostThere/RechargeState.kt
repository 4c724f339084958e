package br.com.dorvolio.ib.recharge.almostThere

/**
 * States emitted by the recharge flows; LoadingState(true) and LoadingState(false) bracket the
 * request.
 */
sealed class RechargeState {
    object InitializedState : RechargeState()
    class LoadingState(val loading: Boolean) : RechargeState()
    class ErrorState(val message: String) : RechargeState()

    // Emitted once the recharge has been posted successfully
    object SessionExpiredState : RechargeState()
}
