package app.viewmodel

/** The empty-invoice sheet's only state. */
sealed class ViewState {
    object Empty : ViewState()
}
