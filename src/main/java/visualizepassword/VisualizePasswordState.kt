package visualizepassword

/** What VisualizePasswordFragment renders: the card's 4-digit password (Base64), a failure, or loading. */
sealed class VisualizePasswordState {
    data class FourDigitsSuccessState(val pass4Digits: String) : VisualizePasswordState()
    object LoadingState : VisualizePasswordState()
    data class UnlockSuccessState(val isLoading: Boolean) : VisualizePasswordState()
}
