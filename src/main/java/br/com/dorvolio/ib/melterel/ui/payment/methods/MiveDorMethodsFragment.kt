/*
 * Shows a vehicle's selected debts and their total, and lets the user choose credit or debit
 * before paying. Navigation arguments supply the vehicle data, nickname and total, and the view
 * model supplies the available account balance. onCreateView builds the binding from looked-up
 * views; onViewCreated then wires the listeners and fills the screen. The pay button compares the
 * total with the balance and either shows a bottom sheet, navigates to the confirm action, or
 * opens credit payment through the navigator. The companion functions hold the click handling for
 * the balance eye and the credit option.
 */
package br.com.dorvolio.ib.melterel.ui.payment.methods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheet
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheetModel
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.melterel.R
import androidx.core.content.ContextCompat
import app.databinding.MiveDorMethodsBinding
import debts.DebtsAdapter
import app.form.formatAmount
import app.form.navigateSafely
import app.form.setOnClickAction
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mivedor.PaymentConfirmAction
import app.mivedor.MiveDorMethodsFragmentArgs
import app.fragment.GalleZaViewModel
import androidx.viewbinding.ViewBindings

class MiveDorMethodsFragment : Fragment() {

    private lateinit var binding: MiveDorMethodsBinding
    private val viewModel: GalleZaViewModel by viewModel()
    /**
     * Starts true and is flipped on every balance eye click; initButtons reads it both before and
     * after the flip.
     */
    var amountVisibility = true

    private val navigator: IAppNavigator by inject()

    private val args: MiveDorMethodsFragmentArgs by navArgs()
    /**
     * Lazily reads the same vehicle data that the credit branch of the pay button reads directly
     * from args.
     */
    private val miveDorMethods: VehicleDetailModel by lazy { args.vehicleData }

    /**
     * Picks the eye drawable from the current flag; initButtons calls this before toggling, so the
     * icon reflects the state before the click.
     */
    private fun getAmountVisibilityIcon(): Int {
        return if (amountVisibility)
            R.drawable.ic_baseline_visibility_24px
        else
            R.drawable.ic_baseline_visibility_off_24px
    }

    /**
     * Needs binding to be assigned already, so it may only run after onCreateView.
     */
    private fun renderSuccess() {
        setFields(miveDorMethods)
        setList(miveDorMethods.debts)
        setColorBalance()
        setButtonListener()
    }

    /**
     * Evaluated once per render; red when the total exceeds the balance, gray otherwise, and it is
     * not refreshed on later clicks.
     */
    private fun setColorBalance() {
        if (verifyInsufficientBalance()) {
            binding.textViewBalanceValue.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.statement_red)
            )
        } else binding.textViewBalanceValue.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.gray_text)
        )
    }

    private fun setFields(model: VehicleDetailModel) {
        binding.constraintVehicleDetail.visibility = View.VISIBLE
        binding.textViewTitle.text =
            String.format(getString(R.string.vehicle), args.nickname)
        binding.textViewPlaqueValue.text = model.vehicle.plaque
        binding.textViewRenavamValue.text = model.vehicle.renavam
        binding.textViewTotalValue.text = args.totalValue.formatAmount()
    }

    /**
     * Only debts whose selected is exactly true are shown; false and null are both dropped.
     */
    private fun setList(list: List<GalleZaModel>) {
        binding.recyclerViewDebts.adapter = DebtsAdapter(list.filter { it.selected == true })
    }

    /**
     * The two radio buttons clear each other by hand, so after any click at most one of them is
     * checked.
     */
    private fun setListener() {
        binding.toolbar.setBackButtonClick { requireActivity().onBackPressed() }

        binding.radioCredit.setOnClickListener { uncheckDebit(binding, it) }
        binding.radioDebit.setOnClickListener {
            binding.radioCredit.isChecked = false
        }

        // Credit starts checked, so the pay button takes the credit branch unless the user picks
        // debit.
        binding.radioCredit.isChecked = true

        binding.balanceValueVisibility.setOnClickListener { initButtons(binding, this, it) }
    }

    private fun showInsufficientBalanceDialog() {
        DefaultBottomSheet.newInstance(
            DefaultBottomSheetModel(
                getString(R.string.insufficient_balance),
                getString(R.string.insufficient_balance_detail),
                true,
                null,
                getString(R.string.ok),
                null
            )
        ).show(parentFragmentManager, "MiveDorMethodsFragment")
    }

    /**
     * Uses a strict comparison, so a total of 100 against an available 100 counts as enough
     * balance and returns false.
     */
    private fun verifyInsufficientBalance(): Boolean {
        return args.totalValue > viewModel.accountInfo.available
    }

    private fun toggleAmountVisibility() {
        amountVisibility = !amountVisibility
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the root is later cast to ConstraintLayout, which throws if
        // the layout's root is another type.
        val view = layoutInflater.inflate(R.layout.fragment_vehicle_payment_methods, null, false)

        // Looks up each required view of the layout, failing on the first one that is missing
        fun <T : View> requiredChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val balanceValueHide = requiredChild<ImageView>(R.id.balance_value_hide)
        val balanceValueVisibility = requiredChild<ImageView>(R.id.balance_value_visibility)
        val buttonGoPayment = requiredChild<AppCompatButton>(R.id.button_go_payment)
        // Result unused, but the call still makes inflation fail if this view is absent from the
        // layout.
        requiredChild<ConstraintLayout>(R.id.constraint_credit)
        requiredChild<ConstraintLayout>(R.id.constraint_debit)
        val constraintVehicleDetail = requiredChild<ConstraintLayout>(R.id.constraint_vehicle_detail)
        val radioCredit = requiredChild<RadioButton>(R.id.radio_credit)
        val radioDebit = requiredChild<RadioButton>(R.id.radio_debit)
        val recyclerViewDebts = requiredChild<RecyclerView>(R.id.recycler_view_debts)
        requiredChild<TextView>(R.id.text_view_balance)
        val textViewBalanceValue = requiredChild<TextView>(R.id.text_view_balance_value)
        requiredChild<TextView>(R.id.text_view_credit)
        requiredChild<TextView>(R.id.text_view_debit)
        requiredChild<TextView>(R.id.text_view_form_payment)
        requiredChild<TextView>(R.id.text_view_payment)
        requiredChild<TextView>(R.id.text_view_payment_credit)
        requiredChild<TextView>(R.id.text_view_plaque)
        val textViewPlaqueValue = requiredChild<TextView>(R.id.text_view_plaque_value)
        requiredChild<TextView>(R.id.text_view_renavam)
        val textViewRenavamValue = requiredChild<TextView>(R.id.text_view_renavam_value)
        requiredChild<TextView>(R.id.text_view_selected_debts)
        val textViewTitle = requiredChild<TextView>(R.id.text_view_title)
        requiredChild<TextView>(R.id.text_view_total)
        val textViewTotalValue = requiredChild<TextView>(R.id.text_view_total_value)
        val toolbar = requiredChild<DefaultToolbar>(R.id.toolbar)
        requiredChild<View>(R.id.view_line)

        // Cast needed because the binding's root parameter is a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = MiveDorMethodsBinding(
            root,
            balanceValueHide,
            balanceValueVisibility,
            buttonGoPayment,
            constraintVehicleDetail,
            radioCredit,
            radioDebit,
            recyclerViewDebts,
            textViewBalanceValue,
            textViewPlaqueValue,
            textViewRenavamValue,
            textViewTitle,
            textViewTotalValue,
            toolbar
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go first so the credit default is set before renderSuccess attaches the pay
        // action.
        setListener()
        renderSuccess()
    }

    private fun setButtonListener() {
        binding.buttonGoPayment.setOnClickAction {
            // Insufficient balance blocks only debit; with credit checked the credit branch runs
            // whatever the balance.
            if (verifyInsufficientBalance() && binding.radioDebit.isChecked)
                showInsufficientBalanceDialog()
            else if (binding.radioDebit.isChecked)
                // Debit with enough balance passes the vehicle data and total on to the confirm
                // step.
                findNavController().navigateSafely(
                    PaymentConfirmAction(
                        miveDorMethods,
                        args.totalValue
                    )
                )
            else navigator.openCreditPayment(requireContext(), args.vehicleData)
        }
    }

    companion object {
        /** The balance eye's click (also app.activate.ActivateClickRouter's last case). */
        @JvmStatic
        fun initButtons(binding: MiveDorMethodsBinding, fragment: MiveDorMethodsFragment, view: View?) {
            // Worked case: with the flag true, the first click sets the open eye icon, flips the
            // flag to false, shows the balance text and hides its cover; a second click reverses
            // each step.
            binding.balanceValueVisibility.setImageResource(
                fragment.getAmountVisibilityIcon()
            )
            fragment.toggleAmountVisibility()
            // A false flag means the balance text is shown, so the visible state follows the
            // flipped flag inverted.
            if (!fragment.amountVisibility) {
                binding.textViewBalanceValue.visibility = View.VISIBLE
                binding.balanceValueHide.visibility = View.INVISIBLE
            } else {
                binding.textViewBalanceValue.visibility = View.INVISIBLE
                binding.balanceValueHide.visibility = View.VISIBLE
            }
        }

        /** The credit option's click (also app.blockcard.PermanentBlockClickListener's case 2). */
        @JvmStatic
        fun uncheckDebit(binding: MiveDorMethodsBinding, view: View) {
            // The view parameter is not read; the handler only clears debit, and the credit button
            // keeps its own checked state.
            binding.radioDebit.isChecked = false
        }
    }
}
