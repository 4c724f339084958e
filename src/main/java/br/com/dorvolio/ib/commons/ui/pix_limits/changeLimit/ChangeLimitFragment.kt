/*
 * Lets the user type a new Pix limit amount for one item and submits it only after two
 * activity-result steps succeed. Tapping submit launches the transaction-token contract; on
 * Success the session activity starts token validation, and on RESULT_OK the view model's
 * updateLimit runs. The view model then emits ChangeLimitState values, which render turns into a
 * loading flag, an error dialog, or a success dialog that marks the limits list for refresh and
 * goes back. binding is set in onCreateView and must exist before configureBindings runs.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import app.session.SessionActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.ProgressFormBinding
import app.form.MoneyTextWatcher
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.form.setSavedBoolean
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import java.math.BigDecimal
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ia.ChangeLimitFragmentArgs
import ia.ChangeLimitViewModel
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract

internal class ChangeLimitFragment : SingleStateFragment<ChangeLimitState>() {

    override val viewModel: ChangeLimitViewModel by viewModel()

    private val args: ChangeLimitFragmentArgs by navArgs()

    /**
     * Read from the navigation args on every access, so updateLimit always gets the args item
     * rather than viewModel.selectedLimit.
     */
    private val item: PixLimitsItem
        get() = args.editPixLimit.item

    private val appNavigator: IAppNavigator by inject()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * Fail and null results leave the screen unchanged.
     */
    private val startForResult = registerForActivityResult(
        TransactionTokenContract(appNavigator),
    ) { result ->
        when (result) {
            is TransactionTokenResult.Success -> {
                (requireActivity() as SessionActivity)
                    .launchTokenValidation(
                        startValidationChangeLimit,
                    )
            }

            is TransactionTokenResult.Fail -> {
            }

            null -> Unit
        }
    }

    /**
     * The earlier launcher's callback refers to this one, which works because that callback only
     * runs after both launchers are initialized.
     */
    private val startValidationChangeLimit = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any result code other than RESULT_OK skips the update.
            viewModel.updateLimit(item)
        }
    }

    /**
     * Assigned only in onCreateView; touching it earlier throws.
     */
    private lateinit var binding: ProgressFormBinding

    /**
     * The refresh flag and back navigation wait for the dialog callback, but the analytics calls
     * below run at once when the success state is rendered.
     */
    private fun popAndRefreshLimits(message: String, valueSet: BigDecimal) {
        showErrorDialog(message) {
            setSavedBoolean(true, "REFRESH_PIX_LIMIT_LIST")
            requireActivity().onBackPressed()
        }
        // Stores the new limit under the "Filtros" key of the MY_ACCOUNT_LIMIT_PIX event before
        // the event is marked successful and a sync is scheduled.
        AppsFlyerCacheStore.putValue(
            context = requireContext(),
            name = AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX,
            key = "Filtros",
            value = valueSet,
        )
        AppsFlyerCacheStore.addDataIfPresent(
            requireContext(),
            AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX,
        )
        AppsFlyerCacheStore.setStatusSuccess(
            requireContext(),
            AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX,
        )
        AppsFlyerCacheStore.scheduleSync(requireContext())
    }

    /**
     * Keeps the button spinner and the window flags in step, so both are on or both are off.
     */
    private fun setLoading(enabled: Boolean) {
        binding.submitButton.isLoading = enabled
        setFragmentWindowFlags(enabled)
    }

    /**
     * Adds a new watcher on each call; configureBindings calls it once per created view.
     */
    private fun setMoneyMask(binding: ProgressFormBinding) {
        binding.input.addTextChangedListener(object : MoneyTextWatcher(binding.input) {
            override fun onValueChanged(amount: BigDecimal) {
                // The view model receives every parsed amount before the edit check below.
                viewModel.amountInput.value = amount
                // Marks the amount once it is above the transaction limit or below the accumulated daily value
                if (amount.compareTo(viewModel.selectedLimit?.item?.maxTransactionValue) <= 0 &&
                    (amount.compareTo(viewModel.selectedLimit?.item?.maxValueAccumulatedDay) >= 0 || viewModel.hasUserEdited)
                ) {
                    return
                }
                // Example: with maxTransactionValue 1000 and maxValueAccumulatedDay 200, an amount
                // of 1500 or a first amount of 100 reaches this line, while 500 returns early.
                // Nothing in this fragment resets the flag.
                viewModel.hasUserEdited = true
            }
        })
    }

    /**
     * An empty message falls back to the generic service-unavailable screen. In both cases the
     * failure status is recorded with the message.
     */
    private fun showError(message: String) {
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX,
        )
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed.
     */
    private fun subscribe(binding: ProgressFormBinding) {
        viewModel.isAmountValid.observe(viewLifecycleOwner) { isEnabled ->
            binding.submitButton.setButtonEnabled(isEnabled)
        }
        viewModel.amountError.observe(viewLifecycleOwner) {
            binding.inputLayout.setError(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_change_limit, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.btnUpdate
        val submitButton = ViewBindings.findChildViewById<ButtonProgress>(view, missingId)
        if (submitButton != null) {
            missingId = R.id.changeLimitValueLayout
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
            if (inputLayout != null) {
                missingId = R.id.changeLimitValueText
                val input = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
                if (input != null) {
                    missingId = R.id.header_name
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        missingId = R.id.lblCurrentLimitValue
                        val primaryText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (primaryText != null) {
                            missingId = R.id.lblDueDatetime
                            val secondaryText = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (secondaryText != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                                if (toolbar != null) {
                                    // This cast assumes the layout root is a ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    binding = ProgressFormBinding(
                                        root,
                                        submitButton,
                                        inputLayout,
                                        input,
                                        primaryText,
                                        secondaryText,
                                        toolbar,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id that failed the lookup, so the exception names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun configureBindings() {
        subscribe(binding)
        setMoneyMask(binding)
        with(viewModel) {
            // Only fills an empty selection, so a limit the view model already holds survives view
            // recreation.
            if (selectedLimit == null) {
                selectedLimit = args.editPixLimit
            }
        }
        // When there is no due date, only the "Horário " prefix is shown.
        binding.secondaryText.text =
                "Horário ${viewModel.selectedLimit?.item?.getDueDateTime().orEmpty()}"
        binding.primaryText.text =
            viewModel.selectedLimit?.label.orEmpty()
        binding.inputLayout.hint = args.editPixLimit.hintText
        // A single-click listener, so repeated taps do not start the token flow twice.
        binding.submitButton.setOnSingleClickListener {
            startForResult.applySlideUpTransition(requireActivity())
        }
        binding.toolbar.setBackButtonClick {
            // Back is requested before the keyboard is hidden.
            requireActivity().onBackPressed()
            hideKeyboard()
        }
    }

    /**
     * The when covers all three sealed subclasses, so adding a new state forces a change here.
     */
    override fun render(state: ChangeLimitState) {
        when (state) {
            is ChangeLimitState.ErrorState -> {
                showError(state.message)
            }
            is ChangeLimitState.LoadingState -> {
                setLoading(state.enabled)
            }
            is ChangeLimitState.SuccessState -> {
                popAndRefreshLimits(state.message, state.newLimit)
            }
        }
    }
}
