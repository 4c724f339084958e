/*
 * Shows the receipt for an investment or a rescue, either done now or scheduled. The user can
 * share it as an image or leave for the home screen. The navigation arguments isRescue and
 * isSchedule choose the title, message and rows; the receipt supplies most values, with args
 * fields as fallbacks. onViewCreated runs setView, setupRecycler and setupButtons in that order,
 * so setupRecycler can overwrite the title set by setView. Sharing captures receiptToShare into an
 * image URI and opens a chooser, guarded by ServiceSupport.throttled, which the result callback
 * clears; onResume turns the share controls back on.
 */
package br.com.dorvolio.ib.investments.invest.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsHelper
import contract.AppDelegate
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentInvestReceiptBinding
import app.form.captureView
import app.form.formatAmount
import app.form.formatCheckDigit
import app.form.formatDate
import app.form.formatSignedCurrency
import app.form.getSharedImageUri
import app.form.registerBackAction
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.viewBinding
import app.helpers.ServiceSupport
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.investment.receipt.InvestReceiptFragmentArgs
import app.investment.receipt.ReceiptListAdapter
import invest.amount.InvestAmountViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class InvestReceiptFragment : Fragment(), AnalyticsHelper {

    private val args by navArgs<InvestReceiptFragmentArgs>()
    /**
     * Read lazily from the navigation args and may be null, hence the ?. chains wherever it is
     * used.
     */
    private val receipt by lazy { args.receipt }
    private val appDelegate by inject<AppDelegate>()
    /**
     * Only its userAccount is read here, for the branch and account rows of a completed rescue.
     */
    val viewModel by viewModel<InvestAmountViewModel>()

    /**
     * Binds to the root view inflated in onCreateView, so it is used only from onViewCreated
     * onward.
     */
    private val binding by viewBinding(FragmentInvestReceiptBinding::bind)
    // The share flag is released once the chooser returns.
    private val startSharedImg =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ServiceSupport.throttled = false
        }


    private val appNavigator: IAppNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invest_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setView()
        setupRecycler()
        setupButtons()
    }

    private fun setView(){
        // A completed rescue gets a smaller name text and a hidden message. A scheduled rescue
        // keeps the message, and setupRecycler later replaces the title set here.
        if (args.isRescue){
            if (!args.isSchedule){
                binding.textView26.textSize = 14f
            }
            binding.textComprovantTransfer.text = "Comprovante\nde Resgate"
            if (!args.isSchedule)  binding.textMessage.visibility = View.GONE
        }

    }

    private fun setupButtons() {
        // The button is disabled before sharing so repeated taps cannot start another capture;
        // onResume enables it again after the chooser closes.
        binding.btnContinue.setButtonClick {
            binding.btnContinue.isEnabled = false
            sharePrintScreen()
            logEvent(this, "investir_compartilhar_comprovante")
        }
        // Close, back and the close icon all lead to goHome.
        binding.icCloseComprovant.setOnClickAction {
            goHome()
        }
        binding.icExportComprovante.setOnClickAction {
            sharePrintScreen()
        }
        registerBackAction {
            goHome()
        }
    }

    private fun setupRecycler() {
        // A schedule takes its message from args.message for a rescue, or from receipt.message for
        // an investment, with empty as the fallback. Otherwise the message is the remote config
        // disclaimer, which is still set but stays hidden for a completed rescue. The schedule
        // branch also retitles the screen as a side effect.
        binding.textMessage.text = if (args.isSchedule) {
            binding.textComprovantTransfer.text = buildString {
                append(
                    if (args.isRescue) "Comprovante de agendamento\nde Resgate"
                    else "Comprovante de agendamento\nde Investimento"
                )
            }

            if (args.isRescue) args.message else receipt?.message ?: ""
        } else {
            RemoteConfigManager.instance.getStringProperty("disclaimer_investment")
        }
        // The receipt name wins over args.title; the text is empty when both are null.
        binding.textView26.text = ( receipt?.nome ?: args.title ?: "" )
        binding.receiptRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.receiptRecycler.adapter = ReceiptListAdapter(getList())
    }

    private fun getList(): List<Pair<String, String>> {
        // Formats dataEmissao and dataVencimento for the investment rows with the pattern
        // day/month/year.
        val dataFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // There are four layouts: a scheduled investment (one row), a completed investment (six
        // rows), a scheduled rescue (one row from args.scheduleNumber) and a completed rescue
        // (nine rows).
        return if (!args.isRescue)
            if (args.isSchedule) {
                // A missing numeroAgendamento shows as an empty value.
                listOf(
                    "Número Agendamento" to (
                            receipt?.numeroAgendamento ?: ""
                            ).toString()
                )
            } else {
                listOf(
                    "Data de Contratação" to (
                            receipt?.dataEmissao?.let {
                                dataFormatter.format(it)
                            } ?: ""),
                    "Valor" to (
                            receipt?.valor?.formatAmount().toString()),
                    "Prazo" to (
                            receipt?.prazo.toString()),
                    "Vencimento" to (
                            receipt?.dataVencimento?.let {
                                dataFormatter.format(it)
                            } ?: ""),
                    "Taxa/Indexador" to (
                            receipt?.indexador ?: ""),
                    "Resgate" to (
                            args.receipt?.liquidez  ?: ""
                            ),
                )
            }
        else {
            val userNameReceipt = (
                    receipt?.nomeCliente ?: ""
                    )
            if (args.isSchedule)
                listOf(
                    "Número Agendamento" to (
                            args.scheduleNumber.toString()))
            else {
                // Money rows with a missing value show a formatted zero rather than an empty
                // string; the text rows fall back to empty.
                listOf(
                    "Nome do Cliente" to userNameReceipt,
                    "Agência" to viewModel.userAccount.branchCode,
                    "Conta" to viewModel.userAccount.accountNumber.formatCheckDigit(),
                    "Valor líquido do resgate" to (
                            receipt?.valorLiquido?.formatSignedCurrency()
                                ?: 0.0.formatSignedCurrency()),
                    "Valor bruto" to (receipt?.valor?.formatAmount()
                        ?: 0.0.formatSignedCurrency()),
                    "Taxa" to (receipt?.indexador ?: ""),
                    "IR" to (receipt?.ir?.formatSignedCurrency() ?: 0.0.formatSignedCurrency()),
                    "IOF" to (receipt?.iof?.formatSignedCurrency() ?: 0.0.formatSignedCurrency()),
                    "Data do resgate" to (receipt?.dataEmissao?.formatDate("dd/MM/yyyy") ?: "")
                )
            }
        }
    }

    /**
     * Opens the share intent.
     */
    private fun sharePrintScreen() {
        // Made unclickable here and restored in onResume, so taps on export are ignored while the
        // capture runs or the chooser is open.
        binding.icExportComprovante.isClickable = false
        sharePrintScreenDone()
    }

    private fun sharePrintScreenDone() {
        // Captures only the receiptToShare view and exposes it under the authority from
        // appDelegate. A null URI leads to the error dialog below.
        val image =
            getSharedImageUri( captureView(binding.receiptToShare)
                , appDelegate.getProviderAuthority())
        image?.let { uri ->
            // Only one chooser at a time; the flag is cleared in the result callback.
            if (!ServiceSupport.throttled) {
                ServiceSupport.throttled = true
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_SUBJECT, "Comprovante")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI; without this flag the target could
                // not open the image.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "image/png"
                // Launched through startSharedImg so that its callback clears the throttled flag
                // when the chooser returns.
                startSharedImg.launch(Intent.createChooser(intent, "Compartilhar"))
            }
        } ?: run {
            showErrorDialog("Erro ao tentar compartilhar o comprovante")
        }
    }



    private fun goHome() {
        // The hosting activity is finished before home opens, so this receipt is not left on the
        // back stack.
        requireActivity().finish()
        appNavigator.openHome(requireContext())
    }


    override fun onResume() {
        super.onResume()
        // Re-enables the controls that the share paths disabled, once the user is back from the
        // chooser.
        binding.icExportComprovante.isClickable = true
        binding.btnContinue.isEnabled = true
    }
}
