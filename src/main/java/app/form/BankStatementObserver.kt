package app.form

import br.com.dorvolio.ib.legacy.bank_statement.BankStatementFragment
import observers.ChangeObserver

internal class BankStatementObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : ChangeObserver {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function).invoke(value)
      }
      else ->  {
        BankStatementFragment.onObservedChange(function, value)
      }
    }
  }
}
