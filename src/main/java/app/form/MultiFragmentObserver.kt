package app.form

import br.com.dorvolio.ib.investments.requirement.RequirementSuitabilityFragment
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaFragment
import observers.ChangeObserver

internal class MultiFragmentObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : ChangeObserver {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (function)(value)
      }
      1 ->  {
        RequirementSuitabilityFragment.onObservedChange(function, value)
      }
      else ->  {
        VelviLiaFragment.onObservedChange(function, value)
      }
    }
  }
}
