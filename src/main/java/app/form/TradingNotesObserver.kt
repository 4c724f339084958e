package app.form

import br.com.dorvolio.ib.investments.trading_notes.MyTradingNotesFragment
import observers.ChangeObserver

internal class TradingNotesObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : ChangeObserver {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function).invoke(value)
      }
      else ->  {
        MyTradingNotesFragment.onObservedChange(function, value)
      }
    }
  }
}
