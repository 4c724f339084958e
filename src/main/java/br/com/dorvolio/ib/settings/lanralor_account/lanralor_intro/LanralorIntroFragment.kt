/*
 * Shows the intro screen of the account closure flow. onCreateView inflates the binding. fetch
 * then runs LanralorIntroBlockCheck on the view model, and the result comes back through render as
 * a loading, error or success state. On success the screen greets the user by first name and
 * points the button at the reason screen, passing args.valueAccount. On error the failure is
 * recorded in AppsFlyerCacheStore before a dialog offers the way back.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.form.getNavController
import app.form.navigateSafely
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.databinding.FragmentLanralorIntroBinding
import lanralor.navigation.ActionLanralorIntroFragmentToLanralorReasonFragment
import lanralor.navigation.LanralorIntroFragmentArgs
import lanralor.navigation.LanralorIntroViewModel
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanralorIntroFragment :
    SingleStateFragment<LanralorIntroState>() {

    /** Parameters that can be used to configure the fragment */
    private val args: LanralorIntroFragmentArgs by navArgs()

    private lateinit var binding: FragmentLanralorIntroBinding
    override val viewModel: LanralorIntroViewModel by viewModel()

    override fun configureBindings() {
        super.configureBindings()
        binding.toolbar.setRightButtonClick(requireActivity()::onBackPressed)
        // Until a success state rebinds it, the main button finishes the whole activity instead of
        // moving forward.
        binding.button.setButtonClick { requireActivity().finish() }
    }

    override fun fetch() {
        super.fetch()
        viewModel.launch { LanralorIntroBlockCheck(viewModel).run() }
    }

    override fun render(state: LanralorIntroState) {
        when (state) {
            is LanralorIntroState.ErrorState -> renderError(state.message)
            is LanralorIntroState.LoadingState -> renderLoading(state.loading)

            is LanralorIntroState.SuccessState -> renderSuccess()

        }
    }

    private fun renderSuccess() {
        // This replaces the button's click handler, so after success the button navigates to the
        // reason screen rather than closing the activity.
        navigationSuccess()

        binding.button.setText("Continuar")
        binding.progress.visibility = View.GONE
        binding.scroll.visibility = View.VISIBLE
        binding.textTitle.visibility = View.GONE
        val name = viewModel.accountInfo.userName
        // This keeps the first character and lowercases the rest of the first word. For example,
        // "JOHN DOE" becomes "J" + "ohn" = "John". An empty name makes substring(0, 1) throw.
        val nameFormated =
            "${name.substring(0, 1)}${name.substring(1).substringBefore(" ").lowercase(Locale.getDefault())}"

        binding.textSubtitle.text = getString(R.string.text_subtitle, nameFormated)

    }

    private fun navigationSuccess() {
        binding.button.setButtonClick {

            getNavController().navigateSafely(
                ActionLanralorIntroFragmentToLanralorReasonFragment(
                    args.valueAccount
                )
            )

        }
    }

    private fun renderLoading(loading: Boolean) {
        // Progress and scroll are always shown opposite each other, so false hides the spinner and
        // reveals the content.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.scroll.visibility = if (loading) View.GONE else View.VISIBLE
    }

    private fun renderError(message: String) {
        binding.textSubtitle.visibility = View.GONE
        binding.textTitle.visibility = View.GONE
        AppsFlyerCacheStore.setStatusFailure(
            this.requireContext(),
            message,
            AnalyticsEvent.MY_ACCOUNT_CLOSURE
        )
        // An empty message selects the generic service-unavailable screen, and any other message
        // is shown as-is. Both paths receive the activity's back action as their callback.
        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            showErrorDialog(message) {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is set only here, so any access before this runs throws
        // UninitializedPropertyAccessException.
        binding = FragmentLanralorIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

}
