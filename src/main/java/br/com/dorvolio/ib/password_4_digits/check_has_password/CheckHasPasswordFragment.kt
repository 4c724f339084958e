/*
 * Decides the first step of the password flow. fetch asks the view model whether a password exists
 * for the document in the navigation arguments, and render reacts to each state it emits. Loading
 * toggles the progress indicator. A missing password reveals a layout whose button opens the
 * create screen. An existing password navigates straight to the insert-password screen. An error
 * shows a retry view and records the failure under two analytics events. The toolbar's close
 * button ends the whole activity with a failure result.
 */
package br.com.dorvolio.ib.password_4_digits.check_has_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import br.com.dorvolio.ib.password_4_digits.R
import app.ui.bindings.ProgressBindings as FragmentCheckPasswordBinding
import app.form.navigateSafely
import app.form.setOnClickAction
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import password.ActionCheckPasswordFragmentToCreatePassword4DigitsFragment
import password.ActionCheckPasswordFragmentToInsertPasswordFragment
import password.CheckHasPasswordFragmentArgs

class CheckHasPasswordFragment : SingleStateFragment<CheckHasPasswordState>() {

    /**
     * Koin supplies this from the module in CheckPasswordActivity's companion object, with no
     * parameters.
     */
    override val viewModel: CheckHasPasswordUseCase by viewModel()
    private val args by navArgs<CheckHasPasswordFragmentArgs>()
    private val binding by viewBinding(FragmentCheckPasswordBinding::bind)

    /**
     * Read from the navigation arguments on each access. Both navigation actions and retry use it,
     * so each step receives the same document.
     */
    private val document get() = args.document

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_check_password,
        container,
        false
    )

    /**
     * Only a close button is shown. It finishes the activity with a Fail result instead of popping
     * this screen.
     */
    override fun configureBindings() {
        binding.toolbar.setRightButtonClick {
            activityOrNull()?.let { CheckPasswordActivity.finishWithFailure(it) }
        }

        binding.toolbar.showCloseButton(true)
        binding.toolbar.showBackButton(false)
    }


    /**
     * Returns null when the host is another activity, so the close button then does nothing.
     * requireActivity still throws if the fragment is detached.
     */
    private fun activityOrNull(): CheckPasswordActivity? =
        (requireActivity() as? CheckPasswordActivity)

    /**
     * Fetch data contract call viewModel
     * @see [viewModel.hasPasswordWithDocument]
     */
    override fun fetch() {
        viewModel.apply {
            hasPasswordWithDocument(
                args.document
            )
        }
    }

    /**
     * On View Render
     * @param state CheckHasPasswordState
     * @see [CheckHasPasswordState]
     */
    override fun render(state: CheckHasPasswordState) {
        when (state) {
            is CheckHasPasswordState.CreatePasswordState -> setupCreatePassword()
            is CheckHasPasswordState.ErrorState -> showErrorView(state.message)
            is CheckHasPasswordState.ValidatePasswordState -> navigateToValidatePassword()
            is CheckHasPasswordState.LoadingState -> renderLoading(state.loading)
        }
    }

    private fun renderLoading(loading: Boolean) {
        // Starting to load hides the error view, so a retry clears the earlier error. Stopping the
        // load leaves the error view as it is.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            binding.progress.show()
            binding.errorView.root.visibility = View.GONE
        } else {
            binding.progress.hide()
        }
    }

    private fun setupCreatePassword() {
        with(binding) {
            errorView.root.visibility = View.GONE
            createPasswordLayout.visibility = View.VISIBLE
            // Each CreatePasswordState render installs a new click listener, which replaces the
            // earlier one.
            buttonNextScreen.setButtonClick {
                navigateToCreatePassword()
            }
        }
    }

    private fun navigateToCreatePassword() {
        findNavController().navigateSafely(
            ActionCheckPasswordFragmentToCreatePassword4DigitsFragment(
                document
            )
        )
    }

    /**
     * Unlike the create path, this one navigates as soon as the state arrives, with no user
     * action.
     */
    private fun navigateToValidatePassword() {
        findNavController().navigateSafely(
            ActionCheckPasswordFragmentToInsertPasswordFragment(
                document
            )
        )
    }

    private fun showErrorView(message: String) {
        with(binding.errorView) {
            // Retry uses the same document as the first fetch, through the view model's separate
            // retry entry point.
            retryButton.setOnClickAction {
                viewModel.retryHasPasswordWithDocument(
                    document
                )
            }
            root.visibility = View.VISIBLE
        }.run {
            AppsFlyerCacheStore.setStatusFailure(
                requireContext(),
                message,
                AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX
            )
        }.run {
            AppsFlyerCacheStore.setStatusFailure(
                requireContext(),
                message,
                AnalyticsEvent.SETTINGS_PROFILE
            )
        }
    }

}
