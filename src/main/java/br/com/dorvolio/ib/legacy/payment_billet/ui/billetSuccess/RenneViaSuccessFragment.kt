/*
 * Shows the confirmation screen for a completed payment from the navigation arguments, then lets
 * the user fetch a receipt or go home. onCreateView builds the binding, and onViewCreated logs an
 * event, fills the views and wires the buttons. For isConvenio payments the receipt button
 * navigates straight to the receipt screen with the payment details. For other payments it asks
 * the presenter using nsuComprovante, and render handles the resulting state. titleReceipt is set
 * in prepareViews and read at navigation time, so prepareViews must run before any receipt
 * request.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import databinding.FragmentBilletSuccessBinding
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import payments.dates.DateFormatter
import app.form.formatSignedCurrency
import app.form.isSameDay
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rennevia.ActionRenneViaSuccessFragmentToComprovantScreen
import app.rennevia.BilletSuccessPresenter
import app.rennevia.RenneViaSuccessFragmentArgs

internal class RenneViaSuccessFragment :
    SingleStateFragment<RenneViaSuccessState>(), AnalyticsHelper {

    /**
     * Its state stream feeds render; it is only asked for receipt data when the payment is not
     * isConvenio.
     */
    override val viewModel: BilletSuccessPresenter by viewModel()
    private val sharedViewModel: DateFormatter by viewModel()
    private val args: RenneViaSuccessFragmentArgs by navArgs()
    private val appNavigator: IAppNavigator by inject()

    /**
     * Stays null unless prepareViews marks the payment as scheduled; it is passed unchanged as the
     * title to the receipt screen.
     */
    private var titleReceipt: String? = null

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBilletSuccessBinding

    private fun goHome() {
        requireActivity().finish()
        appNavigator.openHome(requireContext())
    }

    private fun prepareViews() = with(binding) {
        with(args.paymentDetailsModel) {
            textViewConfirmationTime.text = sharedViewModel.formatPaymentDate(
                dataPagamento = payDate,
                pagamentoRealizado = paymentModelView.isConvenio
            )

            textViewBilletDestination.text = paymentModelView.beneficiaryTradingName

            // Prefers value when it is non-null and otherwise falls back to totalValue, so a null
            // value shows the total instead.
            textViewBilletValue.text = value?.let { value ->
                formatSignedCurrency(value)
            } ?: formatSignedCurrency(paymentModelView.totalValue)

            // The due date is hidden for isConvenio payments, although its text is still filled
            // below.
            textViewDueDate.isVisible = !paymentModelView.isConvenio
            textViewDueDate.text = "Vencimento ${
                sharedViewModel.formatPaymentDate(paymentModelView.dueDate, paymentModelView.isConvenio)
            }"
        }
        val toolbar: DefaultToolbar = binding.toolbar
        // The back button finishes the whole activity instead of popping the navigation back
        // stack.
        toolbar.setBackButtonClick {
            requireActivity().finish()
        }
        // A payment not dated today is shown as scheduled
        if (!args.paymentDetailsModel.payDate.isSameDay("yyyy-MM-dd'T'HH:mm:ss")) {
            toolbar.setTitle("Pagamento Agendado")
            titleReceipt = "Pagamento Agendado"
        }
    }

    private fun setupButtons() {
        binding.buttonGenerateReceipt.setOnSingleClickListener {
            // The spinner is turned on before branching, but only render clears it, and the
            // isConvenio branch never reaches render.
            binding.buttonGenerateReceipt.isLoading = true
            if (args.paymentDetailsModel.paymentModelView.isConvenio) {
                findNavController().navigateSafely(
                    ActionRenneViaSuccessFragmentToComprovantScreen(
                        paymentDetailsModel = args.paymentDetailsModel,
                        list = null,
                        title = titleReceipt
                    )
                )
            } else {
                viewModel.getComprovantInformations(args.paymentDetailsModel.nsuComprovante)
            }
        }
        binding.buttonBilletReturn.setOnClickAction {
            // One-off work for AppsFlyerWorkManager is enqueued before leaving, so WorkManager
            // runs it independently of this fragment.
            val workManager: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                AppsFlyerWorkManager::class.java
            ).build()
            WorkManager.getInstance(requireContext()).enqueue(workManager)
            goHome()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the window flags are applied again when the user returns from
        // another screen.
        setFragmentWindowFlags(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged in onViewCreated, so each recreation of the view logs the event again.
        logEvent("pagar_boleto_sucesso")
        prepareViews()
        setupButtons()
    }

    override fun render(state: RenneViaSuccessState) {
        // Cleared before the branch so that both success and error stop the loading state.
        binding.buttonGenerateReceipt.isLoading = false
        when (state) {
            is RenneViaSuccessState.Success -> {
                // The inverse of the isConvenio path: it passes the fetched response as list and
                // null payment details.
                findNavController().navigateSafely(
                    ActionRenneViaSuccessFragmentToComprovantScreen(
                        paymentDetailsModel = null,
                        list = state.comprovante,
                        title = titleReceipt
                    )
                )
            }
            RenneViaSuccessState.Error -> {
                this.showErrorDialog("Erro ao buscar informações de comprovante")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = FragmentBilletSuccessBinding.inflate(inflater, container, false).also {
        binding = it
    }.root
}
