/*
 * LiveData observer that sends each value to one function, chosen by switchingField. A selector of
 * 0 calls the function directly. Any other selector goes through the fragment companion's bridge,
 * which calls the same function.
 */
package app.form

import androidx.lifecycle.Observer
import br.com.dorvolio.ib.signup.epv.TariffEpvAcceptFragment

internal class TariffEpvObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : Observer<Any?> {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function).invoke(value)
      }
      else ->  {
        // Every non-zero selector lands here, and the result is the same single call of the
        // function.
        TariffEpvAcceptFragment.onObservedChange(function, value)
      }
    }
  }
}

/** The fragment's observer bridge: the observed value goes on to the function. */
private fun TariffEpvAcceptFragment.Companion.onObservedChange(function: Function1<Any?, Unit>, value: Any?) = function(value)
