/*
 * Shows the confirmation screen after a vehicle debt payment. It inflates the success layout,
 * checks that each required child view exists, and wraps them in a ButtonPairBinding. It then
 * fills the embedded summary from the navigation arguments. onCreateView must run before
 * onViewCreated, because setupActions and setupViews read the lateinit binding it assigns. The
 * debts, renavam and plaque all come from the same args.vehicleData object, and the payment method
 * label is always the debit-account string.
 */
package br.com.dorvolio.ib.melterel.ui.payment.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.melterel.R
import app.databinding.ButtonPairBinding
import app.databinding.TaxesPaidBinding
import debts.DebtsAdapter
import app.form.setOnClickAction
import mivedor.MiveDorSuccessFragmentArgs

class MiveDorSuccessFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonPairBinding
    private val args: MiveDorSuccessFragmentArgs by navArgs()
    /**
     * Created on first use, which is in setupViews, from the debts carried in the navigation
     * arguments.
     */
    private val adapter: DebtsAdapter by lazy { DebtsAdapter(args.vehicleData.debts) }

    private fun setupActions() {
        binding.secondButton.setOnClickAction {
        }
        binding.firstButton.setOnClickAction {
        }
    }

    /**
     * Points the summary's RecyclerView at the adapter and copies the vehicle's renavam and plaque
     * into their fields; the payment method is fixed to a resource string rather than read from
     * the arguments.
     */
    private fun setupViews() {
        binding.taxesPaidState.recyclerView.adapter = adapter
        binding.taxesPaidState.renavanValue.text = args.vehicleData.vehicle.renavam
        binding.taxesPaidState.plaqueValue.text = args.vehicleData.vehicle.plaque
        binding.taxesPaidState.paymentMethodValue.text = getString(R.string.debit_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_vehicle_payment_success, container, false)
        // Looks up every required child view; id holds the first one that is missing
        var id = R.id.button_back_to_home_screen
        val buttonBackToHomeScreen = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (buttonBackToHomeScreen != null) {
            id = R.id.button_share_voucher
            val buttonShareVoucher = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (buttonShareVoucher != null) {
                id = R.id.card_view_vehicle_payment_summary
                // The card, guidelines, title and toolbar are only checked for presence and are
                // not kept, since ButtonPairBinding takes just the two buttons and the summary.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.guideline_card_view
                    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                        id = R.id.guideline_icon
                        if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                            id = R.id.guideline_toolbar
                            if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                                id = R.id.text_view_title
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.toolbar
                                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                        id = R.id.vehicle_payment_summary
                                        val miveDorSummary =
                                            ViewBindings.findChildViewById<View>(view, id)
                                        if (miveDorSummary != null) {
                                            // The included summary gets its own binding, so its
                                            // children are looked up inside miveDorSummary rather
                                            // than the outer view.
                                            val taxesPaidState = TaxesPaidBinding.bind(miveDorSummary)
                                            // The cast requires the layout root to be a
                                            // ConstraintLayout; any other root fails here with
                                            // ClassCastException.
                                            val root = view as ConstraintLayout
                                            binding = ButtonPairBinding(
                                                root,
                                                buttonBackToHomeScreen,
                                                buttonShareVoucher,
                                                taxesPaidState
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id naming that view; for example, if
        // button_share_voucher is absent, the message carries its resource name and none of the
        // later checks run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
        setupViews()
    }
}
