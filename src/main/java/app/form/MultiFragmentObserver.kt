package app.form

import androidx.lifecycle.Observer
import br.com.dorvolio.ib.investments.requirement.RequirementSuitabilityFragment
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaFragment

internal class MultiFragmentObserver(
  private val function: Function1<Any?, Unit>,
  private val switchingField: Int,
) : Observer<Any?> {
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

/** The fragment's observer bridge: the observed value goes on to the function. */
private fun RequirementSuitabilityFragment.Companion.onObservedChange(function: Function1<Any?, Unit>, value: Any?) = function(value)

/** The fragment's observer bridge: the observed value goes on to the function. */
private fun VelviLiaFragment.Companion.onObservedChange(function: Function1<Any?, Unit>, value: Any?) = function(value)
