/*
 * Sealed set of screen states: an error message, loading or refreshing flags, or content holding
 * the flat item list.
 */
package br.com.dorvolio.ib.statment.statement_home

sealed class StatementState{
    class Error(val message:String):StatementState()
    class Loading(val enabled:Boolean):StatementState()
    class Refreshing(val refreshing:Boolean):StatementState()
    class Content(val sections:List<StatementListItem>):StatementState()
}
