/*
 * Screen states: a shared Loading, fresh Empty instances, and message-carrying Failure.
 */
package app.transaction

sealed class TransactionListState{
    object Loading:TransactionListState()
    class Empty:TransactionListState()
    class Failure(message:String):TransactionListState()
}
