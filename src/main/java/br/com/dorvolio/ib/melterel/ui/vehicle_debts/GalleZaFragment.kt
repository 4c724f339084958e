/*
 * Shows a vehicle's debts, lets the user select debts to pay and lets them delete the vehicle.
 * onViewCreated asks GalleZaViewModel to fetch debts for the nav-arg vehicle, and render() maps
 * each GalleZaState to loading, error, list, empty or delete-outcome views. GalleZaAdapter reports
 * the list through GalleZaCallback: onDebtsLoaded can open a dependency warning, and
 * onDebtsUpdated recomputes the selected total and rewires navigation to the payment screen.
 * Deletion runs through a confirmation bottom sheet, then a fragment result, then
 * TransactionTokenContract, then viewModel.deleteVehicle, and finally DeleteSuccess or
 * DeleteError.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import app.debts.GalleZaAdapter
import appsflyer.cache.bmAppsFlyerRegisterEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.DialogErrorDefaultBinding
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.melterel.R
import app.databinding.MainScreenBinding
import br.com.dorvolio.ib.melterel.ui.dialog.ConfirmActionVehicleBottomSheet
import br.com.dorvolio.ib.melterel.ui.dialog.ConfirmActionVehicleBottomSheetModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.support.DialogData
import app.ui.support.createAlertDialog
import app.fragment.GalleZaFragmentArgs
import app.fragment.GalleZaViewModel
import app.form.formatAmount
import app.form.setOnClickAction
import app.form.showServiceUnavailable
import vehicle.debts.GalleZaCallback
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

internal class GalleZaFragment : SingleStateFragment<GalleZaState>() {

    /**
     * Assigned in onCreateView; any render or setupActions call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainScreenBinding
    override val viewModel: GalleZaViewModel by viewModel()

    private val navArgs: GalleZaFragmentArgs by navArgs()
    /**
     * Declared before startForResult on purpose: Kotlin initializes properties in declaration
     * order, and startForResult's initializer reads this delegate, which would still be null if
     * declared later.
     */
    private val appNavigator: IAppNavigator by inject()

    /**
     * Sets the success status before sending the event, then leaves the screen via back
     * navigation.
     */
    private fun deleteSuccess() {
        bmAppsFlyerRegisterEvents.let {
            it.appsFlyerSetStatusSuccess("bm_excluirveiculo")
            it.appsFlyerSendEvent()
        }
        requireActivity().onBackPressed()
    }

    /**
     * The same errorDeleteVehicle text is sent as the failure reason and shown in the alert.
     */
    private fun messageErrorDelete() {
        bmAppsFlyerRegisterEvents.let {
            it.appsFlyerSetStatusFailure(errorDeleteVehicle, "bm_excluirveiculo")
            it.appsFlyerSendEvent()
        }

        createAlertDialog(
            requireContext(), DialogData(
                "Atenção!",
                errorDeleteVehicle,
                "Dúvidas? Fale conosco"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragment.setFragmentResultListener listens on parentFragmentManager, the same manager
        // the confirmation sheet is shown on. Only an "ACTION CONFIRM" action acts; a missing or
        // other ACTION value is ignored.
        setFragmentResultListener("REQUEST") { _, bundle ->
            when (bundle.getString("ACTION")) {
                "ACTION CONFIRM" -> {
                    // startForResult was registered during construction, before onCreate, which
                    // registerForActivityResult requires.
                    startForResult.applySlideUpTransition(requireActivity())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack fetches the debts again.
        viewModel.fetchDebts(navArgs.vehicleInformationModel)
        setupActions()
    }

    private fun registerSuccessDebts() {
        bmAppsFlyerRegisterEvents.let {
            it.appsFlyerSetStatusSuccess("bm_consultadebitosveiculos")
            it.appsFlyerSendEvent()
        }
    }

    /**
     * Delete outcomes flow through the same state stream as the debt query.
     */
    override fun render(state: GalleZaState) {
        when (state) {
            is GalleZaState.Success -> renderSuccess(state.vehicleDetail)
            is GalleZaState.Loading -> renderLoading()
            is GalleZaState.Error -> renderError(state.errorMessage)
            is GalleZaState.DeleteSuccess -> deleteSuccess()
            is GalleZaState.DeleteError -> messageErrorDelete()
        }
    }

    /**
     * Called from renderSuccess after the toolbar and container are already visible; it swaps the
     * totals and selection titles for the empty layout.
     */
    private fun renderEmpty() {
        binding.layoutGalleZa.apply {
            this.layoutEmpty.titleText.text = getString(R.string.there_are_no_debts)
            this.textViewTotalDebtsTitle.isVisible = false
            this.textViewChooseTheDebtsYouWantToPayTitle.isVisible = false
            this.layoutEmpty.root.isVisible = true
            this.layoutEmpty.descriptionText.isVisible = false
            this.root.isVisible = true
        }

        binding.layoutLoading.root.isVisible = false
    }

    /**
     * The query failure is recorded with errorConsultDebtsVehicle for any message. An empty
     * message, which renderSuccess also passes for a null detail, shows the service-unavailable
     * screen that navigates back. Otherwise the error layout with its retry button is shown.
     */
    private fun renderError(message: String) {
        bmAppsFlyerRegisterEvents.let {
            it.appsFlyerSetStatusFailure(errorConsultDebtsVehicle, "bm_consultadebitosveiculos")
            it.appsFlyerSendEvent()
        }

        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            binding.toolbar.isVisible = true
            binding.layoutError.root.isVisible = true
            binding.layoutLoading.root.isVisible = false
            binding.layoutGalleZa.root.isVisible = false
        }
    }

    /**
     * The toolbar is hidden as well while loading.
     */
    private fun renderLoading() {
        binding.toolbar.isVisible = false
        binding.layoutError.root.isVisible = false
        binding.layoutLoading.root.isVisible = true
        binding.layoutGalleZa.root.isVisible = false
    }

    private fun renderSuccess(detail: VehicleDetailModel?) {
        registerSuccessDebts()

        detail?.also {
            binding.toolbar.isVisible = true
            binding.layoutError.root.isVisible = false
            binding.layoutLoading.root.isVisible = false
            binding.layoutGalleZa.root.isVisible = true

            binding.layoutGalleZa.apply {
                this.textViewTotalDebtsTitle.isVisible = true
                this.textViewChooseTheDebtsYouWantToPayTitle.isVisible = true
                this.layoutEmpty.root.isVisible = false

                // Plaque and renavam come from the fetched detail, while nickname and UF come from
                // the navigation arguments.
                this.textViewPlaqueValue.text = detail.vehicle.plaque
                this.textViewRenavanValue.text = detail.vehicle.renavam
                this.textViewNicknameValue.text = navArgs.vehicleInformationModel.nickname
                this.textViewUfValue.text = navArgs.vehicleInformationModel.uf

                // The click handler captures this detail instance, whose debts may later be
                // replaced by onDebtsUpdated.
                this.buttonDeleteVehicle.setOnClickAction {
                    showConfirmVehicleDeletionBottomSheet(detail)
                }

                // A null or empty debts list switches to the empty state instead of the list.
                if (detail.debts.isNullOrEmpty()) {
                    renderEmpty()
                } else {
                    // Sums every debt's value, not only the selected ones, starting from
                    // BigDecimal zero. For example, 100.50 + 49.50 gives 150.00 before formatting.
                    this.textViewTotalDebtsValue.text = detail.debts
                        .map { vehicle -> vehicle.value }
                        .fold(0.toBigDecimal()) { total, value -> total.plus(value) }.formatAmount()
                    this.recyclerViewDebts.apply {
                        // Captured once, so the dependency lookup below keeps using the full list
                        // even after detail.debts is overwritten.
                        val debts = detail.debts
                        val galleZaAdapter = GalleZaAdapter(debts)
                        // The listener is attached before the adapter is set on the RecyclerView.
                        galleZaAdapter.listener = object : GalleZaCallback {
                            // Takes the first debt with non-empty dependents. If there is none, or
                            // it isn't selected, the non-local return ends the callback without a
                            // dialog.
                            override fun onDebtsLoaded(debtsList: List<GalleZaModel>) {
                                if (debtsList.isNotEmpty()) {
                                    debtsList
                                        .firstOrNull() { it.dependents.isNotEmpty() }?.let { root ->
                                            if (!root.selected) return

                                            // Keeps debts whose dependencyCode is in the root's
                                            // dependents and orders them by description length,
                                            // with null descriptions first.
                                            val debtsDependents = debts.filter { debts ->
                                                root.dependents.contains(debts.dependencyCode)
                                            }.sortedBy { it.description?.length }

                                            var dependenciesMenssages = ""

                                            // Builds one line per dependent. With descriptions "A"
                                            // and "BB", the result is " - A\n - BB\n", including
                                            // the leading space.
                                            debtsDependents.forEach { debts ->
                                                dependenciesMenssages =
                                                    "${dependenciesMenssages} - ${debts.description}\n"
                                            }

                                            val message = resources.getString(
                                                R.string.attention_rule_melterel,
                                                root.description,
                                                dependenciesMenssages
                                            )

                                            // Bottom sheet listing the debts the selected one depends on
                                            val dialogContext = requireContext()
                                            val drawable = ContextCompat.getDrawable(
                                                dialogContext,
                                                br.com.dorvolio.ib.commons.R.drawable.ic_doubts_dialog
                                            )
                                            // Outside taps are disabled below, so the close icon
                                            // and the "Fechar" button are the ways the user
                                            // dismisses it.
                                            val dialog = BottomSheetDialog(
                                                dialogContext,
                                                br.com.dorvolio.ib.commons.R.style.BottomSheetDialogTheme
                                            )
                                            val dialogBinding =
                                                DialogErrorDefaultBinding.inflate(LayoutInflater.from(dialogContext))
                                            dialog.setContentView(dialogBinding.root)
                                            dialogBinding.cautionImage.setImageDrawable(drawable)
                                            dialog.show()
                                            dialog.setCanceledOnTouchOutside(false)
                                            dialogBinding.titleText.text = "Atenção"
                                            dialogBinding.aboutText.text = message
                                            dialogBinding.button.text = "Fechar"
                                            dialogBinding.button.visibility = View.VISIBLE
                                            dialogBinding.closeImage.setOnClickAction {
                                                dialog.dismiss()
                                            }
                                            dialogBinding.button.setOnClickAction {
                                                dialog.dismiss()
                                            }
                                        }
                                }
                            }

                            // reduce throws on an empty list, so an empty list is mapped to zero
                            // first. For example, selections of 30 and 70 give 100 and enable
                            // payment, while no selection gives 0 and disables it.
                            override fun onDebtsUpdated(debtsList: List<GalleZaModel>) {
                                val totalValue =
                                    if (debtsList.isEmpty()) 0.toBigDecimal() else debtsList.map { debts -> debts.value }
                                        .reduce { acc, bigDecimal -> acc + bigDecimal }

                                buttonChoosePaymentMethod.isEnabled =
                                    totalValue > 0.toBigDecimal()
                                textViewTotalSelectedValue.text =
                                    totalValue.formatAmount()

                                // Replaces the shared detail's debts with this list, so both
                                // navigation and the delete sheet see it from now on.
                                detail.debts = debtsList

                                // Copies the UF from the nav args into the vehicle passed onward.
                                detail.vehicle.uf = navArgs.vehicleInformationModel.uf

                                // Rebound on every update so the click always uses the latest
                                // totalValue and debts.
                                buttonChoosePaymentMethod.setOnClickAction {
                                    findNavController().navigate(
                                        GalleZaFragmentDirections.actionGalleZaToVehicleDetail(
                                            vehicleData = detail,
                                            totalValue = totalValue,
                                            nickname = navArgs.vehicleInformationModel.nickname
                                        )
                                    )
                                }
                            }
                        }

                        this.adapter = galleZaAdapter
                    }
                }
            }
        } ?: renderError("")
    }

    private fun setupActions() {
        binding.toolbar.setBackButtonClick { requireActivity().onBackPressed() }
        // Retry repeats the initial fetch with the same nav-arg vehicle.
        binding.layoutError.retryButton.setOnClickAction {
            viewModel.fetchDebts(navArgs.vehicleInformationModel)
        }
    }

    /**
     * Plaque and renavam come from the fetched detail, while nickname, UF and the confirmation
     * text come from the nav args. The tag identifies the sheet in parentFragmentManager.
     */
    private fun showConfirmVehicleDeletionBottomSheet(model: VehicleDetailModel) {
        ConfirmActionVehicleBottomSheet.newInstance(
            ConfirmActionVehicleBottomSheetModel(
                model.vehicle.plaque,
                model.vehicle.renavam,
                navArgs.vehicleInformationModel.nickname,
                navArgs.vehicleInformationModel.uf,
                getString(R.string.the_vehicle_will_be_excluded__he_is_sure,
                    navArgs.vehicleInformationModel.nickname),
                null,
                getString(R.string.delete)
            )
        ).show(parentFragmentManager, "GalleZaFragment")
    }

    /**
     * Deletion is requested only for a non-null result whose isSuccess is true; any other result
     * does nothing.
     */
    private val startForResult = registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
        result?.takeIf { it.isSuccess }?.let {
            viewModel.deleteVehicle(navArgs.vehicleInformationModel)
        }
    }

    /**
     * Each text serves both as the analytics failure reason and as user-facing copy.
     */
    companion object {
        const val errorConsultDebtsVehicle = "Não foi possível consultar debitos do veículo!"
        const val errorDeleteVehicle = "Não foi possível deletar seu veículo!"
    }
}
