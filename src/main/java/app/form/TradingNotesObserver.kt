/*
 * LiveData observer that sends each value to one function, chosen by switchingField. A selector of
 * 0 calls the function directly. Any other selector goes through the fragment companion's bridge,
 * which calls the same function.
 */
package app.form

import br.com.dorvolio.ib.investments.trading_notes.MyTradingNotesFragment
import androidx.lifecycle.Observer

internal class TradingNotesObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : Observer<Any?> {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function).invoke(value)
      }
      else ->  {
        // Every non-zero selector lands here. switchingField is fixed at construction, so each
        // instance always takes the same branch.
        MyTradingNotesFragment.onObservedChange(function, value)
      }
    }
  }
}

/** The fragment's observer bridge: the observed value goes on to the function. */
private fun MyTradingNotesFragment.Companion.onObservedChange(function: Function1<Any?, Unit>, value: Any?) = function(value)
