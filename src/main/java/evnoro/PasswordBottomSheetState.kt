package evnoro

/** The card-password sheet's only state. */
sealed class PasswordBottomSheetState {
    object LoadingState : PasswordBottomSheetState()
}
