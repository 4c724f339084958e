package payment.billet.scan

/**
 * What the scan screen shows after a barcode was read: the lookup is running, it failed, or it
 * found a billet or a utility bill.
 */
sealed class RenneViaScanUiState {
    object LoadingState : RenneViaScanUiState()
    object ErrorState : RenneViaScanUiState()
    object SuccessState : RenneViaScanUiState()
    object SuccessInsuranceState : RenneViaScanUiState()
}
