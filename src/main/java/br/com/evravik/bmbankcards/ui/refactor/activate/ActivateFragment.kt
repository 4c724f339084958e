/*
 * Drives a card activation screen where the user types the card's last four digits and accepts the
 * terms before moving on to password creation. The Next button is enabled only when the typed
 * digits equal those of the card in the navigation arguments and the terms switch is on. The
 * watcher and the switch listener both recompute that rule, so digits and switch can be set in
 * either order. fetch checks connectivity and asks the view model for debit or credit data. render
 * then swaps between the loading panel, the error panel and the form, and keeps the terms URL for
 * the terms screen.
 */
package br.com.evravik.bmbankcards.ui.refactor.activate

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs

import app.activate.ActionActivateToCreatePassword
import app.activate.ActionActivateToTerms
import app.activate.ActivateFragmentArgs
import app.activate.ActivateViewModel
import app.activate.ActivateState

import bank.cards.navigation.CardsChannelHandler

import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.extensions.color
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import br.com.evravik.bmcommons.utils.bold

import org.koin.android.ext.android.inject

import ui.binding2.ActivateBinding

class ActivateFragment : SingleStateFragment<ActivateState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {
    /**
     * homeCard may be null, so the lazy values below fall back to defaults instead of failing.
     */
    private val args by navArgs<ActivateFragmentArgs>()

    override val viewModel: ActivateViewModel by inject()
    /**
     * Assigned in onCreateView; every method touching views depends on that having run first.
     */
    lateinit var binding: ActivateBinding
    /**
     * Created in onCreate and read by fetch, so fetch must not run before onCreate.
     */
    lateinit var connectionChecker: ConnectivityChecker

    /**
     * The lazy values are read once, on first access, from the arguments. cardType defaults to
     * CREDIT, so the debit image and isDebit flag apply only when the arguments say DEBIT.
     */
    private val lastDigits by lazy { args.homeCard?.lastDigits.orEmpty() }
    private val cardTypeTitle by lazy { args.homeCard?.cardTypeTitle.orEmpty() }
    private val cardType by lazy { args.homeCard?.cardKind ?: CardKind.CREDIT }
    /**
     * Written only when render receives OpenUrl, and read by goToTerms.
     */
    private var urlTerms: String? = null

    // Once four digits are typed, flags a mismatch and enables Next only when they match and terms are accepted
    class LastDigitsWatcher(private val binding: ActivateBinding, private val fragment: ActivateFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        /**
         * Acts only at exactly four characters. If the card's digits are 1234, typing 1235 shows
         * the error and disables Next. Typing 1234 hides the error and enables Next only if the
         * switch is already checked.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s.toString().length == 4) {
                binding.lastNumberError.isVisible =
                    s.toString() != fragment.lastDigits
                binding.bmCardsActivateButtonNext.isEnabled =
                    s.toString() == fragment.lastDigits && binding.switchTerms.isChecked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is usable here because the fragment is attached by onCreate.
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_activate, container, false)
        binding = ActivateBinding.bind(view)
        return binding.root
    }

    override fun configureBindings() {
        // Goes back through the host activity, then hides the keyboard.
        binding.customToolbar.leftButtonClick = {
            requireActivity().onBackPressed()
            hideKeyboard()
        }

        // Only debit cards replace the card-back image; other kinds keep the layout's image.
        if (cardType == CardKind.DEBIT) {
            binding.backImgCard.setImageResource(R.drawable.bm_bank_cards_img_back_of_card_debit)
        }

        // Delegates to the companion's setupObservables, which checks the digit count before
        // navigating.
        binding.bmCardsActivateButtonNext.setOnClickListener { setupObservables(binding, this, it) }

        binding.mtvTerms.text = getTermsSpannable()

        // Debit and credit both open the terms screen; any other kind ignores the tap.
        binding.mtvTerms.setOnSingleClickListener {
            when (cardType) {
                CardKind.DEBIT -> {
                    goToTerms()
                }
                CardKind.CREDIT -> {
                    goToTerms()
                }
                else -> {

                }
            }
        }

        // Logs a terms success event on every toggle, on or off. It then applies the same
        // digits-and-switch rule as the watcher, using the field's current text.
        binding.switchTerms.setOnCheckedChangeListener { buttonView, isChecked ->
            CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_termo")
            CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            binding.bmCardsActivateButtonNext.isEnabled =
                isChecked && binding.lastFourNumbers.text.toString() == lastDigits
        }

        // The watcher gets the fragment so it can read lastDigits.
        binding.lastFourNumbers.addTextChangedListener(
            LastDigitsWatcher(
                binding,
                this
            )
        )

    }

    override fun render(state: ActivateState) {
        when (state) {
            is ActivateState.OpenUrl -> {
                // The URL is kept for goToTerms, and the form is revealed only once this state
                // arrives.
                urlTerms = state.url
                dismissLoading()
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_ativacao")
                // The event value is the account document reduced to its digits.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue("bm_cartoes_ativacao", "ARG_CPF_CNPJ", BMAccount.document.onlyNumbers())
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is ActivateState.Failure -> {
                // Shows the error panel, then logs a failure event with the same document value as
                // the success path.
                onError()
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure("", "bm_cartoes_ativacao")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue("bm_cartoes_ativacao", "ARG_CPF_CNPJ", BMAccount.document.onlyNumbers())
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is ActivateState.Loading -> {
                // A Loading state with isLoading false changes nothing; only OpenUrl or Failure
                // hide the loading panel.
                if(state.isLoading) onLoading()
            }
        }
    }

    override fun fetch() {
        // When offline, the view model is not called and a modal is shown instead.
        if (!connectionChecker.isConnected()) {
            connectionError()
        } else {
            viewModel.fetch(isDebit = cardType == CardKind.DEBIT)
        }
    }

    private fun connectionError() {
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description)
        ) {
            // Dismissing the modal finishes the whole host activity, not just this screen.
            requireActivity().finish()
        }
    }

    private fun onLoading() {
        // Starts the loading animation, shows the loading panel and hides both the form and the
        // error panel.
        with(binding) {
            containerLoadingActivate.loadingImage.startAnimation(
                AnimationUtils.loadAnimation(requireActivity(), R.anim.bm_bank_cards_loading)
            )
            containerLoadingActivate.containerLoading.isVisible = true
            visibilityContainer(false)
            containerErrorActivate.containerError.isVisible = false
        }
    }

    private fun dismissLoading() {
        with(binding) {
            containerLoadingActivate.containerLoading.isVisible = false
            containerErrorActivate.containerError.isVisible = false
            visibilityContainer(true)
        }
    }

    private fun onError() {
        with(binding) {
            containerErrorActivate.containerError.isVisible = true
            containerLoadingActivate.containerLoading.isVisible = false
            visibilityContainer(false)

            // The listeners are set again on each failure. setOnClickListener replaces the
            // previous one, so repeated failures do not stack handlers. Retry goes through fetch,
            // so the connectivity check runs again.
            containerErrorActivate.retryButton.setOnClickListener {
                fetch()
            }

            containerErrorActivate.homeButton.setOnClickListener {
                // Logs a waiver for the terms and hands control back to CardsChannelHandler's home
                // flow.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusWaiver("bm_cartoes_termo")
                CardsChannelHandler.onHomeRequested()
            }
        }
    }

    private fun visibilityContainer(visible: Boolean) {
        // All six form views switch together between VISIBLE and GONE.
        with(binding) {
            customToolbar.visibility = if (visible) View.VISIBLE else View.GONE
            titleActivate.visibility = if (visible) View.VISIBLE else View.GONE
            backImgCard.visibility = if (visible) View.VISIBLE else View.GONE
            lastFourNumbers.visibility = if (visible) View.VISIBLE else View.GONE
            containerTerms.visibility = if (visible) View.VISIBLE else View.GONE
            bmCardsActivateButtonNext.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun getTermsSpannable(): SpannableString {
        // The description string is the part of the consent text that the bold and color helpers
        // highlight.
        val terms = SpannableString(getString(R.string.bm_bank_cards_terms_disclaimer_consent))
        val term = getString(R.string.bm_bank_cards_terms_description)
        return terms.bold(term)
            .color("#003F87", term)
    }

    private fun goToTerms(): ActionActivateToTerms {
        // Uses the URL from the last OpenUrl state and returns the directions it navigated with.
        val directions = ActionActivateToTerms(
            termsUrl = urlTerms.orEmpty()
        )
        navigator.safeNavigate(directions)
        return directions
    }

    private fun goToPassword() {
        // The password screen receives the card's last digits and type title from the arguments.
        navigator.safeNavigate(ActionActivateToCreatePassword(lastDigits, cardTypeTitle))
    }

    companion object {
        /** The next button's click (also app.activate.ActivateClickRouter's case 0). */
        @JvmStatic
        fun setupObservables(binding: ActivateBinding, fragment: ActivateFragment, view: View?) {
            // Rejects blank text or any length other than four with a short toast. For example,
            // 123 shows the toast and 1234 navigates. Matching against the card's digits is left
            // to the button's enabled state.
            if (binding.lastFourNumbers.text.isNullOrBlank() || binding.lastFourNumbers.length() != 4)
                Toast.makeText(fragment.requireContext(), "Insira os 4 últimos dígitos do cartão!", Toast.LENGTH_SHORT)
                    .show()
            else
                fragment.goToPassword()
        }
    }
}
