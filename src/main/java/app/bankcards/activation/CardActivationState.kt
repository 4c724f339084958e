package app.bankcards.activation

/**
 * States emitted during card activation; only Failure carries data.
 */
sealed class CardActivationState {
    class Loading : CardActivationState()
    object Success : CardActivationState()
    class Failure(val message: String) : CardActivationState()
}
