/*
 * States a card block screen moves through: Loading, Error and Success.
 */
package app.blockcard

sealed class BlockCardState {
    class Loading(val isLoading: Boolean = true): BlockCardState()
    class Error(val message: String): BlockCardState()
    object Success: BlockCardState()
}
