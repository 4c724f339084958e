package payment.billet

/**
 * What the billet entry screen shows: the lookup is running, it failed, or it found a billet or a
 * utility bill (insurance/convenio).
 */
sealed class StateType {
    object Loading : StateType()
    object Error : StateType()
    object Success : StateType()
    object SuccessInsurance : StateType()
}
