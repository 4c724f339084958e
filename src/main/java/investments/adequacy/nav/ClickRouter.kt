/*
 * Routes clicks from one shared listener type to handlers on several screens. kind picks the
 * handler, and target is cast to the type that handler expects.
 */
package investments.adequacy.nav

import android.view.View
import app.servicepack.action.BenefitsAdapter
import br.com.dorvolio.ib.investments.invest.adequacy.AdequacyFragment
import br.com.dorvolio.ib.legacy.bank_statement.entries.FilterBottomSheetDialog
import br.com.dorvolio.ib.legacy.signIn.login.register.RegisterUserFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingBottomSheet

/** Forwards a click to the handler of [target], chosen by [kind]. */
class ClickRouter(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0 to 3 each map to a fixed static handler. Any other value casts target to
        // BenefitsAdapter and invokes its onClick. A target of the wrong type for its kind throws
        // ClassCastException on click.
        when (kind) {
            0 -> AdequacyFragment.onInvestClick(target as AdequacyFragment, view)
            1 -> FilterBottomSheetDialog.onClick90Days(target as FilterBottomSheetDialog, view)
            2 -> RegisterUserFragment.openPrivacyTerms(target as RegisterUserFragment, view)
            3 -> CancelSchedulingBottomSheet.dismissSheet(target as CancelSchedulingBottomSheet, view)
            else -> (target as BenefitsAdapter).onClick.invoke()
        }
    }
}
