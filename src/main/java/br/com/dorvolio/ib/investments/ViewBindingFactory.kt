/*
 * Binds an already inflated fragment_investments_home_root view to its generated binding class,
 * for the viewBinding delegate.
 */
package br.com.dorvolio.ib.investments

import android.view.View
import br.com.dorvolio.ib.investments.databinding.FragmentInvestmentsHomeRootBinding

object ViewBindingFactory : (View) -> FragmentInvestmentsHomeRootBinding {
    override fun invoke(view: View): FragmentInvestmentsHomeRootBinding =
        FragmentInvestmentsHomeRootBinding.bind(view)
}
