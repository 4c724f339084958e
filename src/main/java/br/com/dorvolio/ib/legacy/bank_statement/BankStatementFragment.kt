/*
 * Shows the account number, the balance and a two-tab pager of statements, rendering whatever
 * state the StatementViewModel publishes. On each resume the fragment reads cached account info
 * from the shared repository and writes a new view state into the view model. The observer then
 * turns that state into labels and colours, an error dialog, or a logout when the session has
 * expired.
 */
package br.com.dorvolio.ib.legacy.bank_statement

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountRepository
import app.form.formatAccountNumber
import app.listeners.DismissListener
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.ui.base.BaseFragment
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.FragmentBankStatementBinding
import com.google.android.material.tabs.TabLayoutMediator
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import statements.BankStatementViewState
import statements.StatementPagerAdapter
import statements.StatementViewModel

class BankStatementFragment : BaseFragment() {

    private lateinit var binding: FragmentBankStatementBinding

    private lateinit var viewModel: StatementViewModel

    private var pageAdapter: StatementPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBankStatementBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, so it outlives view recreation while the
        // fragment itself lives.
        viewModel = ViewModelProvider(this).get(StatementViewModel::class.java)
        prepareViews()
        addObservers()
        return binding.root
    }

    private fun addObservers() {
        // The observer is tied to the view lifecycle, so it stops with the view, and null states
        // are ignored.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            state?.let {
                renderState(it)
            }
        })
    }

    private fun prepareViews() {

        binding.backImageView.setOnClickListener {
            requireActivity().onBackPressed()
        }

        pageAdapter = StatementPagerAdapter(this)

        with(binding) {

            viewPager.adapter = pageAdapter

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = if (position == 0) getString(R.string.text_bank_statement_consolidated) else getString(
                    R.string.text_bank_statement_future
                )
            }.apply {
                attach()
            }
        }
    }

    private fun renderState(state: BankStatementViewState) {

        binding.accountNumberTextView.text =
            getString(R.string.text_account_number_x, state.accountNumber?.formatAccountNumber() ?: "-")

        state.accountBalance?.let {
            // Formats in Brazilian currency, so a balance of 1234.5 reads like R$ 1.234,50.
            binding.accountBalanceValueTextView.text = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(it)
            when {
                // Comparison goes through compareTo, so 0.00 counts as zero. Only a strictly
                // positive balance is green, while zero and negative balances are red.
                it > BigDecimal.ZERO -> {
                    binding.accountBalanceValueTextView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.green_500)
                    )
                }
                else -> {
                    binding.accountBalanceValueTextView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.red_500)
                    )

                }
            }


        } ?: run {
            // With no balance known, a dash in the primary text colour is shown instead.
            binding.accountBalanceValueTextView.text = "-"
            binding.accountBalanceValueTextView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_primary)
            )
        }


        // hasError is nullable, and only an explicit true opens the dialog. When errorMessage is
        // null, errorCode must be set, or the !! throws.
        if (state.hasError == true) {
            showAlertDialog(
                titleRes = R.string.text_attention,
                message = state.errorMessage
                    ?: getString(
                        R.string.text_could_not_load_data_please_check_connection,
                        state.errorCode!!
                    ),
                listener = DismissListener(this, 1)
            )
        }
        if (state.sessionExpired) {
            (requireActivity() as SessionActivity).logout()
        }
    }

    override fun onResume() {
        super.onResume()
        // The repository is created lazily from the application context and cached in its static
        // instance, so later resumes reuse it.
        val application = viewModel.getApplication<Application>()
        val repository = AccountRepository.instance ?: AccountRepository(application).also {
            AccountRepository.instance = it
        }
        val accountInfo = repository.accountInfo
        // Missing account info becomes an error state with code 7001, which renderState shows
        // through the connection-error message.
        if (accountInfo == null) {
            viewModel.mutableState.value = BankStatementViewState(hasError = true, errorCode = 7001)
        } else {
            // A fresh state is published on every resume, so the labels refresh after returning
            // from a stacked receipt.
            viewModel.mutableState.value = BankStatementViewState(
                accountNumber = accountInfo.accountNumber,
                accountBalance = accountInfo.total
            )
        }
    }

    companion object {
        fun newInstance() = BankStatementFragment()

        @JvmStatic
        fun onDialogDismissed(fragment: BankStatementFragment, dialog: DialogInterface) {
            // Dismissing the error dialog backs out of the screen through the activity's back
            // handling.
            fragment.requireActivity().onBackPressed()
        }
    }

}
