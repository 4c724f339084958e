/*
 * Shows a receipt for one bank statement entry. onCreateView inflates the binding, wires the
 * clicks and observers, then builds a ReceiptViewState from the StatementEntry and pushes it into
 * the view model's mutableReceipt, and the receipt observer renders it. The share button asks the
 * view model to save the root view into the activity's cache folder on the IO dispatcher, and each
 * file emitted on shareFile is offered through a chooser. The entry is written back under
 * "ARG_ENTRY" in onSaveInstanceState, and onCreateView reads that copy before the original
 * arguments.
 */
package br.com.dorvolio.ib.legacy.bank_statement.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import contract.AppDelegate
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.commons.ui.base.BaseFragment
import br.com.dorvolio.ib.legacy.R
import app.binding.FragmentReceiptBinding
import app.date.DateUtils
import loading.IsLoadingEvent
import app.form.formatCheckDigit
import app.form.formatDocument
import app.form.sanitize
import java.io.File
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import app.livedata.ReceiptViewModel
import app.livedata.ReceiptViewState
import app.livedata.saveReceipt

class ReceiptFragment : BaseFragment() {

    private lateinit var binding: FragmentReceiptBinding

    private lateinit var viewModel: ReceiptViewModel

    /**
     * Shared by both formatters, so amounts follow Brazilian currency style, for example 10.5
     * becomes "R$ 10,50".
     */
    private val locale = Locale("pt", "BR")

    private val currencyFormatter = NumberFormat.getCurrencyInstance(locale)

    private val dateFormatter = SimpleDateFormat("HH:mm dd/MM/yyyy", locale)

    private val appDelegate: AppDelegate by inject()

    companion object {
        const val TAG = "ReceiptFragment"

        /** What the shared observer (app.livedata.LiveDataObserver, kind 0) hands each change to. */
        @JvmStatic
        fun onObserverChanged(callback: Function1<Any?, Unit>, value: Any?) = callback(value)

        /** The back arrow's click (also app.ui.click.FragmentActionClickListener's case 3). */
        @JvmStatic
        fun onBackClicked(fragment: ReceiptFragment, view: View) = fragment.requireActivity().onBackPressed()

        // "ARG_ENTRY" is also read in onCreateView and written in onSaveInstanceState, so a change
        // to the key must be made in all three places.
        fun create(entry: StatementEntry): ReceiptFragment {
            val fragment = ReceiptFragment()
            val args = Bundle()
            args.putParcelable("ARG_ENTRY", entry)
            fragment.arguments = args
            return fragment
        }
    }

    private fun addObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a null
        // state is skipped rather than cleared.
        viewModel.receipt.observe(viewLifecycleOwner) { data -> data?.let { renderState(it) } }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            EventBus.getDefault().post(IsLoadingEvent(loading!!))
        }
        viewModel.shareFile.observe(viewLifecycleOwner) { file ->
            file?.let { shareFile(it, appDelegate.getApplicationId()) }
        }
    }

    private fun prepareViews() {
        with(binding) {
            backImageView.setOnClickListener { onBackClicked(this@ReceiptFragment, it) }
            shareImageView.setOnClickListener {
                // The view model, cache folder and root view are all read on the main thread
                // before switching to Dispatchers.IO, and the job runs in viewModelScope, so it is
                // cancelled only when the view model is cleared.
                val receiptViewModel = viewModel
                val folder = requireActivity().cacheDir
                val view = binding.root
                receiptViewModel.viewModelScope.launch(Dispatchers.IO) {
                    receiptViewModel.saveReceipt(view, folder)
                }
            }
        }
    }

    private fun renderState(state: ReceiptViewState) {
        // Missing amount or date values show "-", while missing party fields fall back to this
        // text.
        val notAvailable = getString(R.string.text_not_available)
        binding.descriptionTextView.text = state.description
        binding.amountTextView.text = state.amount?.let { currencyFormatter.format(it) } ?: "-"

        // A scheduling date takes precedence: the label becomes schedule_date and transactionDate
        // is not shown at all.
        if (state.schedulingDate != null) {
            binding.dateTextView.text = getString(R.string.schedule_date)
            binding.dateValueTextView.text =
                DateUtils.formatDateBr(state.schedulingDate)
        } else {
            binding.dateTextView.text = getString(R.string.date)
            binding.dateValueTextView.text =
                state.transactionDate?.let { dateFormatter.format(it) } ?: "-"
        }

        binding.originValueTextView.text = state.originName ?: notAvailable
        binding.originDocumentValueTextView.text =
            state.originDocument?.let { it.sanitize().formatDocument() }
                ?: notAvailable
        binding.originBankValueTextView.text = state.originBank ?: notAvailable
        binding.originBranchTextView.text = state.originBranch?.let {
            getString(R.string.text_branch_x, it.formatCheckDigit())
        } ?: notAvailable
        binding.originAccountNumberTextView.text = state.originAccount?.let {
            getString(R.string.text_account_number_x, it.formatCheckDigit())
        } ?: notAvailable
        binding.destinationValueTextView.text = state.destinationName ?: notAvailable
        binding.destinationDocumentValueTextView.text =
            state.destinationDocument?.let { it.sanitize().formatDocument() }
                ?: notAvailable
        binding.destinationBankValueTextView.text = state.destinationBank ?: notAvailable
        binding.destinationBranchTextView.text =
            state.destinationBranch?.let { getString(R.string.text_branch_x, it.formatCheckDigit()) } ?: notAvailable
        binding.destinationAccountNumberTextView.text = state.destinationAccount?.let {
            getString(R.string.text_account_number_x, it.formatCheckDigit())
        } ?: notAvailable

        // Any nature starting with "d" or "D" colours the amount red, and every other non-null
        // value colours it green. A null nature leaves the current colour untouched.
        if (state.nature != null) {
            if (state.nature.startsWith("d", ignoreCase = true)) {
                binding.amountTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_500))
            } else {
                binding.amountTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_500))
            }
        }
    }

    private fun shareFile(file: File, flavour: String) {
        // The authority "<applicationId>.fileprovider" must match a declared provider, and
        // getUriForFile throws IllegalArgumentException when the file lies outside that provider's
        // configured paths.
        val contentUri = FileProvider.getUriForFile(
            requireContext(),
            "${flavour}.fileprovider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)

        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.text_receipt)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before prepareViews and addObservers, because both read it, and
        // both also need viewModel assigned first.
        binding = FragmentReceiptBinding.inflate(inflater, container, false)

        // The view model is scoped to this fragment, so it survives configuration changes along
        // with its entry.
        viewModel = ViewModelProvider(this).get(ReceiptViewModel::class.java)

        prepareViews()

        addObservers()

        // Saved state is read before the arguments, and the non-null assertion throws if neither
        // holds an entry.
        val data = savedInstanceState ?: requireArguments()
        val entry = data.getParcelable<StatementEntry>("ARG_ENTRY")!!

        with(viewModel) {
            this.entry = entry
            // The arguments are positional, so their order must match ReceiptViewState's
            // constructor: moveDate fills the transaction date, the counterpart fields fill the
            // destination fields, and scheduledDate comes last. The state is set after
            // addObservers, so the observer receives it.
            mutableReceipt.value =
                ReceiptViewState(
                    entry.description,
                    entry.amount,
                    entry.moveDate,
                    entry.nature,
                    entry.originName,
                    entry.originDocumentNumber,
                    entry.originBankCode,
                    entry.originBranchCode,
                    entry.originAccountNumber,
                    entry.counterpartName,
                    entry.counterpartDocumentNumber,
                    entry.counterpartBankCode,
                    entry.counterpartBranchCode,
                    entry.counterpartAccountNumber,
                    entry.scheduledDate
                )
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves the entry that onCreateView stored on the view model, so a recreated fragment
        // rebuilds the same receipt.
        outState.putParcelable("ARG_ENTRY", viewModel.entry)
    }
}
