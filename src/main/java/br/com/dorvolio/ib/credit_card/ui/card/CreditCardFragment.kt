/*
 * Lists the user's saved credit cards and lets them pay the vehicle debts passed in the arguments,
 * either in cash or in installments. The fragment then opens a CVV bottom sheet with the chosen
 * card and plan. Screen state comes from the view model through render, and each Success rebuilds
 * the card list and the installment spinner. Deleting a card is a chain of steps: the card's
 * delete callback stores cardId and shows a confirmation sheet. A KEY_CONFIRM fragment result asks
 * for the four-digit password, and a successful token starts validation. Only RESULT_OK then sends
 * the delete, and a successful delete reloads the list.
 */
package br.com.dorvolio.ib.credit_card.ui.card

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheet
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheetModel
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.credit_card.CreditCardActivity
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import br.com.dorvolio.ib.credit_card.data.model.DeleteCreditCardModel
import br.com.dorvolio.ib.credit_card.ui.card.dialog.BottomSheetCvv
import br.com.dorvolio.ib.credit_card.ui.card.dialog.BottomSheetCvvModel
import app.databinding.ErrorStateBinding
import app.databinding.ShimmerImageBinding
import app.creditcard2.CreditCardAdapter
import app.creditcard2.InstallmentsAdapter
import app.binding2.FormBinding
import app.binding2.TextPairBinding
import app.form.formatAmount
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class CreditCardFragment : SingleStateFragment<CloserReasonState>() {

    private val appNavigator: IAppNavigator by inject()

    private var _binding: FormBinding? = null
    override val viewModel: CreatePasswordViewModel by viewModel()

    private var vehicleData: VehicleDetailModel? = null
    private var cardId: DeleteCreditCardModel? = null
    private var creditCardSelected: CreditCardDataModel? = null
    /**
     * Starts at -1, meaning no spinner choice yet. It is passed to setSelection each time
     * setAdapter rebuilds the spinner, so a choice survives reloads.
     */
    private var installmentsItemPositionSelected: Int = -1
    /**
     * Stays null until the user picks a plan in the spinner. In that case the confirm button falls
     * back to the last plan.
     */
    private var installmentsItemSelected: InstallmentsModel? = null
    /**
     * Replaced on every Success state. Its size is the total shown in the "selected card" caption.
     */
    private var listCreditCard = listOf<CreditCardDataModel>()
    private var listInstallments = listOf<InstallmentsModel>()
    private var isExpandable = false

    /**
     * Both launchers are created as property initializers so they are registered before the
     * fragment starts. The password result goes to onPasswordTokenResult.
     */
    private val requestFourDigitPasswordDeleteCreditCard =
        registerForActivityResult(
            TransactionTokenContract(appNavigator),
            ::onPasswordTokenResult
        )

    /**
     * The validation result is passed to the companion handler, which deletes the stored card only
     * when the result is RESULT_OK.
     */
    private val startValidationDeleteCreditCard =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onStartValidationResult(this, it) }

    /**
     * Picks the up arrow while isExpandable is true and the down arrow otherwise.
     * expandableVisibility flips that flag.
     */
    private fun getArrowUpOrDown() =
        if (isExpandable) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down

    private fun expandableVisibility() {
        isExpandable = !isExpandable
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    /**
     * Plans with a quantity of 1 or less are dropped, so the spinner lists only real installment
     * plans. Entries that are equal are listed once. The spinner position indexes this filtered
     * list, not listInstallments.
     */
    private fun getListInstallments(): List<InstallmentsModel> {
        return listInstallments.filter {
            it.installmentQuantity > 1
        }.distinct()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "debts" argument is missing, vehicleData stays null. The confirm button then
        // fails on vehicleData!!.
        requireArguments().getParcelable<VehicleDetailModel>("debts")?.let {
            vehicleData = it
        }
        // Any other KEY_ACTION value is ignored. Only KEY_CONFIRM moves card deletion on to the
        // password step.
        setFragmentResultListener("KEY_REQUEST") { _, bundle ->
            when (bundle.getString("KEY_ACTION")) {
                "KEY_CONFIRM" -> {
                    requestFourDigitPasswordDeleteCreditCard.applySlideUpTransition(
                        requireActivity()
                    )
                }
            }
        }
        // This runs before any view exists, so setView and the spinner later read values that are
        // already summed.
        setListInstallments()
    }

    /**
     * [setListInstallments] soma às parcelas do último débito os valores das parcelas dos demais débitos
     */
    private fun setListInstallments() {
        listInstallments.toMutableList().clear()
        // map is used only for its side effect. Each debt overwrites listInstallments, so the list
        // ends as the last debt's plans. With null or empty debts it stays empty.
        vehicleData?.debts?.map {
            listInstallments = it.installments
        }
        vehicleData?.debts?.let {
            // Index i - 2 walks every debt except the last, and j - 1 pairs installment plans by
            // position. For example, debts with plans [100, 50] and [200, 110] leave [300, 160].
            // With fewer than two debts the range is empty and nothing is added.
            // The sums are kept in the argument objects, so they are applied only once.
            if (requireArguments().getBoolean("KEY_INSTALLMENTS_SUMMED")) return@let
            for (i in 2..it.size)
                for (j in 1..minOf(it[i - 2].installments.size, listInstallments.size))
                    listInstallments[j - 1].installmentValue =
                        listInstallments[j - 1].installmentValue.add(it[i - 2].installments[j - 1].installmentValue)
            requireArguments().putBoolean("KEY_INSTALLMENTS_SUMMED", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every required view is looked up by id. If one is missing, findRequiredView throws and
        // names its resource.
        val view = inflater.inflate(R.layout.fragment_credit_card, container, false)
        val buttonMakePayment = findRequiredView<AppCompatButton>(view, R.id.buttonMakePayment)
        val constraintCreditCard = findRequiredView<ConstraintLayout>(view, R.id.constraintCreditCard)
        val constraintNewCard = findRequiredView<ConstraintLayout>(view, R.id.constraintNewCard)
        // These results are discarded. The calls only make sure the views exist in the layout.
        findRequiredView<ConstraintLayout>(view, R.id.constraintOptionInCash)
        findRequiredView<ConstraintLayout>(view, R.id.constraintOptionInstallments)
        val layoutError = ErrorStateBinding.bind(findRequiredView<View>(view, R.id.layoutError))
        val layoutLoading = ShimmerImageBinding.bind(findRequiredView<View>(view, R.id.layoutLoading))
        val layoutPaymentValue = findRequiredView<ConstraintLayout>(view, R.id.layoutPaymentValue)
        val paymentValue = TextPairBinding(
            findRequiredView<TextView>(layoutPaymentValue, R.id.txtFormPayment),
            findRequiredView<TextView>(layoutPaymentValue, R.id.txtValue)
        )
        val radioButtonOptionInCash = findRequiredView<RadioButton>(view, R.id.radioButtonOptionInCash)
        val radioButtonOptionInstallments =
            findRequiredView<RadioButton>(view, R.id.radioButtonOptionInstallments)
        val recyclerViewCreditCard = findRequiredView<RecyclerView>(view, R.id.recyclerViewCreditCard)
        val spinnerInstallment = findRequiredView<Spinner>(view, R.id.spinnerInstallment)
        val toolbar = findRequiredView<DefaultToolbar>(view, R.id.toolbar)
        val txtCardSelected = findRequiredView<TextView>(view, R.id.txtCardSelected)
        findRequiredView<TextView>(view, R.id.txtPaymentsCreditCard)
        findRequiredView<TextView>(view, R.id.txtSelectedPaymentOption)
        // The inflated root must be a ConstraintLayout, or this cast throws.
        _binding = FormBinding(
            view as ConstraintLayout,
            buttonMakePayment,
            constraintCreditCard,
            constraintNewCard,
            layoutError,
            layoutLoading,
            paymentValue,
            radioButtonOptionInCash,
            radioButtonOptionInstallments,
            recyclerViewCreditCard,
            spinnerInstallment,
            toolbar,
            txtCardSelected
        )
        return binding.rootView
    }

    /**
     * [findRequiredView] busca uma view obrigatória do layout, lançando erro quando ela não existe
     */
    private fun <T : View> findRequiredView(parent: View, id: Int): T =
        ViewBindings.findChildViewById(parent, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here stops the fragment from holding on to a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reloads every time the view is created, so coming back from the register-card screen
        // shows the updated list.
        viewModel.reload()
        setListener()
    }

    /**
     * Each state maps to one renderer. ItemSelect means a delete succeeded and ItemNotSelect means
     * it failed. SelectIndex carries the position of the card the user tapped.
     */
    override fun render(state: CloserReasonState) = when (state) {
        is CloserReasonState.Success -> {
            renderSuccess(state.items)
        }

        is CloserReasonState.Filter -> {
            renderLoading()
        }

        is CloserReasonState.Error -> {
            renderError(state.message)
        }

        is CloserReasonState.ItemSelect -> {
            renderDeleteSuccess()
        }

        is CloserReasonState.ItemNotSelect -> {
            renderDeleteError(state.message)
        }

        is CloserReasonState.SelectIndex -> {
            renderPositionCreditCard(state.position)
        }
    }

    /**
     * The position is already 1-based because onItemCreditCard adds 1. For example, tapping the
     * third of five cards fills the caption with 3 and 5.
     */
    private fun renderPositionCreditCard(position: Int) {
        binding.titleText.text = String.format(
            getString(R.string.selected_card),
            position,
            listCreditCard.size
        )
    }

    private fun renderDeleteSuccess() {
        viewModel.reload()
    }

    /**
     * An empty message shows the generic unavailable dialog instead of a custom one. In both cases
     * the list reloads when the dialog is closed.
     */
    private fun renderDeleteError(message: String) {
        if (message.isEmpty()) {
            showServiceUnavailable {
                viewModel.reload()
            }
        } else {
            showErrorDialog(message) {
                viewModel.reload()
            }
        }
    }

    private fun renderSuccess(data: List<CreditCardDataModel>) {
        binding.filterLayout.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        binding.searchField.root.visibility = View.GONE
        binding.dateField.root.visibility = View.GONE
        listCreditCard = data
        // The selection is cleared so confirm falls back to the first card. This matches the "1 of
        // N" caption that setTextInCardSelected writes.
        creditCardSelected = null
        setView()
        setAdapter()
    }

    private fun renderError(message: String) {
        // An empty message shows the unavailable dialog, which leaves the screen. Any other
        // message shows the panel that holds the retry button and hides the content and loading
        // views.
        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            binding.searchField.root.visibility = View.VISIBLE
            binding.dateField.root.visibility = View.GONE
            binding.filterLayout.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    private fun renderLoading() {
        binding.searchField.root.visibility = View.GONE
        binding.dateField.root.visibility = View.VISIBLE
        binding.filterLayout.visibility = View.GONE
        binding.toolbar.visibility = View.GONE
    }

    private fun setListener() {
        binding.run {
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)

            // Installments is the default option, so the spinner starts enabled (see setView).
            radioSecond.isChecked = true
            radioFirst.setOnClickListener {
                selectInCashOption(this, it)
            }
            radioSecond.setOnClickListener {
                selectInstallmentsOption(this, it)
            }

            summaryLayout.setOnClickListener {
                onNewCardClick(this@CreditCardFragment, it)
            }

            binding.searchField.retryButton.setOnClickListener {
                onRetryClick(this, this@CreditCardFragment)
            }

            confirmButton.setOnClickListener {
                // first() would throw on an empty list, but setView disables this button when
                // there are no cards.
                val selectedCreditCard = creditCardSelected ?: listCreditCard.first()
                // In cash uses the first plan, which is the value setView shows next to the
                // in-cash text. Installments uses the spinner choice, or the last plan if none was
                // picked.
                val installmentSelected =
                    if (binding.radioFirst.isChecked) listInstallments.first()
                    else installmentsItemSelected ?: listInstallments.last()
                val bottomSheetCvvModelData = BottomSheetCvvModel(
                    vehicleData = vehicleData!!,
                    cardSelect = selectedCreditCard,
                    installments = installmentSelected
                )
                val bottomSheet = BottomSheetCvv()
                val bundle = Bundle()
                // The sheet reads its data back from its arguments under the "CREDIT_CARD_DATA"
                // key.
                bundle.putParcelable("CREDIT_CARD_DATA", bottomSheetCvvModelData)
                bottomSheet.arguments = bundle
                bottomSheet.show(parentFragmentManager, javaClass.simpleName)
            }

        }
    }

    /**
     * The card's last four digits are put into the confirmation message. Confirming is handled by
     * the KEY_REQUEST listener set in onCreate.
     */
    private fun deleteCreditCardBottomSheet(creditCardSelected: CreditCardDataModel) {
        DefaultBottomSheet.newInstance(
            DefaultBottomSheetModel(
                title = getString(R.string.delete_credit_card),
                message = String.format(
                    getString(R.string.delete_credit_card_detail),
                    creditCardSelected.lastFourDigits
                ),
                positiveButtonText = getString(R.string.delete)
            )
        ).show(parentFragmentManager, javaClass.name)
    }

    /**
     * [setView] responsável por chamar setTextInCardSelected e o valux à vista
     */
    private fun setView() {
        binding.run {
            optionsGroup.run {
                firstText.text = getString(R.string.in_cash)
                // This shows the first plan's value after debts were summed. It is left blank when
                // there are no plans.
                secondText.text = listInstallments.firstOrNull()?.installmentValue?.formatAmount()
            }
        }
        setTextInCardSelected()
        // The spinner follows the radio state, and confirm needs at least one card.
        binding.categorySpinner.isEnabled = binding.radioSecond.isChecked
        binding.confirmButton.isEnabled = listCreditCard.isNotEmpty()

    }

    /**
     * [setTextInCardSelected] responsável por definir a posição do cartão selecionado
     */
    private fun setTextInCardSelected() {
        // After each Success the caption shows the first card as selected, for example 1 of 3.
        // Later taps update it through SelectIndex.
        if (listCreditCard.isNotEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = String.format(
                getString(R.string.selected_card),
                1,
                listCreditCard.size
            )
        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    private fun setAdapter() {
        binding.run {

            // A new adapter is built on every Success. The previous spinner position is then
            // restored.
            val adapter = InstallmentsAdapter(requireContext(), getListInstallments())
            categorySpinner.adapter = adapter
            categorySpinner.setSelection(installmentsItemPositionSelected)

            categorySpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    installmentsItemPositionSelected = position
                    adapter.selectedIndex = installmentsItemPositionSelected
                    // The plan is read from the filtered list so that it lines up with the spinner
                    // position.
                    installmentsItemSelected = getListInstallments()[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            categorySpinner.onItemSelectedListener

            val resultList = resultList
            // The first callback selects a card. The second stores its cardId for the delete flow
            // and then asks for confirmation.
            val adapterCreditCard = CreditCardAdapter(listCreditCard, { data, position ->
                data.let {
                    onItemCreditCard(creditCardSelected = it, position = position)
                }
            }, { data ->
                data.let {
                    cardId = DeleteCreditCardModel(cardId = it.cardId)
                    deleteCreditCardBottomSheet(creditCardSelected = it)
                }
            })
            resultList.adapter = adapterCreditCard
        }
    }

    /**
     * Stores the tapped card for confirm. The view model gets the 1-based position and sends it
     * back as a SelectIndex state.
     */
    fun onItemCreditCard(creditCardSelected: CreditCardDataModel, position: Int) {
        this.creditCardSelected = creditCardSelected
        viewModel.selectCreditCard(position.plus(1))
    }

    /**
     * Only a successful token moves on to validation. A null or failed result ends the delete
     * flow, and cardId stays stored.
     */
    private fun onPasswordTokenResult(result: TransactionTokenResult?) {
        when (result) {
            is TransactionTokenResult.Success ->
                (requireActivity() as CreditCardActivity).launchTokenValidation(
                    startValidationDeleteCreditCard
                )

            else -> {}
        }
    }

    companion object {

        /**
         * The fragment is passed in because this is a companion function. Nothing happens without
         * RESULT_OK or a stored cardId.
         */
        fun onStartValidationResult(fragment: CreditCardFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK)
                fragment.cardId?.let {
                    fragment.viewModel.deleteCreditCard(it)
                }
        }

        /**
         * Both radios are set explicitly so exactly one is checked. The spinner is disabled
         * because in cash ignores the installment choice.
         */
        fun selectInCashOption(binding: FormBinding, view: View) {
            binding.run {
                radioSecond.isChecked = false
                radioFirst.isChecked = true
                categorySpinner.isEnabled = false
            }
        }

        /**
         * This mirrors selectInCashOption and turns the spinner back on for choosing a plan.
         */
        fun selectInstallmentsOption(binding: FormBinding, view: View) {
            binding.run {
                radioSecond.isChecked = true
                radioFirst.isChecked = false
                categorySpinner.isEnabled = true
            }
        }

        /**
         * Hides the error panel before reloading, so the next state decides what is shown.
         */
        fun onRetryClick(binding: FormBinding, fragment: CreditCardFragment) {
            binding.run {
                searchField.root.visibility = View.GONE
                fragment.viewModel.reload()
            }
        }

        /**
         * Opens the register-card screen through its navigation action. The list is refreshed when
         * the view is created again.
         */
        fun onNewCardClick(fragment: CreditCardFragment, view: View) {
            NavHostFragment.findNavController(fragment)
                .navigate(ActionOnlyNavDirections(R.id.action_creditCardFragment_to_registerCreditCardFragment))
        }

    }
}
