package app.form

import br.com.dorvolio.ib.signup.epv.TariffEpvAcceptFragment
import observers.ChangeObserver

internal class TariffEpvObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : ChangeObserver {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function).invoke(value)
      }
      else ->  {
        TariffEpvAcceptFragment.onObservedChange(function, value)
      }
    }
  }
}
