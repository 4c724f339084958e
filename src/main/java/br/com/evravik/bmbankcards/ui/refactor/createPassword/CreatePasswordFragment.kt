/*
 * Runs the card-activation step in which the user types a four-digit password twice,
 * authenticates, and submits it. configureBindings wires eight single-digit fields, in a password
 * group and a confirm group. After each watched edit the next button and the mismatch error are
 * recomputed from isValid and isNotEmpty. The next button, and the retry button on the error
 * panel, start BMSecurity.authenticate and hand the launcher `result` to CardsChannelHandler;
 * results reaching that launcher go to onActivityResult, which calls viewModel.activateCard. The
 * states the view model then emits come back through render, which shows loading, shows the error
 * panel, or navigates to the success screen.
 */
package br.com.evravik.bmbankcards.ui.refactor.createPassword

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.bankcards.activation.ActionCreatePasswordFragmentToSuccessFragment
import app.bankcards.activation.CardActivationState
import app.bankcards.activation.CardActivationViewModel
import app.bankcards.activation.CreatePasswordFragmentArgs
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMEditTextErrorState
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import br.com.evravik.bmsecurity.BMSecurity
import databinding.CreatePasswordBinding
import java.nio.charset.Charset
import bank.cards.navigation.CardsChannelHandler
import org.koin.android.ext.android.inject
import security.SecurityContextHelper
import passwordinput.ConfirmPasswordDigitWatcher
import passwordinput.PasswordDigitWatcher

/**
 * The base class is typed with CardActivationState, the type render receives, and gets
 * BMBankCardsInitializer as a class token.
 */
class CreatePasswordFragment() :
    SingleStateFragment<CardActivationState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {

    /**
     * Resolved lazily through Koin and exposed to the base class through the override.
     */
    override val viewModel: CardActivationViewModel by inject()

    /**
     * Assigned in onCreateView; every helper below reads it through binding.run, so calling any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CreatePasswordBinding

    private val args: CreatePasswordFragmentArgs by navArgs()

    /**
     * A null argument becomes "", so the header then reads "**** " and activateCard receives an
     * empty lastDigits.
     */
    private val lastFourDigits: String by lazy {
        args.lastFourDigits ?: ""
    }

    private val cardTypeTitle: String by lazy {
        args.cardTypeTitle ?: ""
    }

    /**
     * Built in onCreate from the fragment's context and read only in onActivityResult.
     */
    lateinit var connectionChecker: ConnectivityChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionChecker = ConnectivityChecker(requireContext())
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which AndroidX requires to occur before the fragment is started.
     */
    private val result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreatePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Success first restores the form views, then navigates; any other state leaves the screen
     * unchanged.
     */
    override fun render(state: CardActivationState) = when (state) {
        is CardActivationState.Failure -> onError()
        is CardActivationState.Loading -> onLoading()
        is CardActivationState.Success -> {
            dismissLoading()
            goToSuccess()
        }
        else -> {}
    }

    /**
     * Wires the password group and then the confirm group; each setup ends by evaluating the
     * button and error state once.
     */
    override fun configureBindings() = binding.run {
        setupCodeFields()
        setupConfirmCodeFields()
        setupHeader(this)
        toolbar.leftButtonClick = requireActivity()::onBackPressed
        buttonNext.setOnClickListener(::onSecurityButtonClick)
    }

    private fun setupHeader(binding: CreatePasswordBinding) = binding.run {
        // Hides the loading panel so that the form is what shows first.
        containerLoadingHomeCards.containerLoading.isGone = true
        // For lastFourDigits "1234" the label reads "**** 1234".
        val sb = "**** $lastFourDigits"
        lastFourNumbers.text = sb
        // The qualified this is needed because inside binding.run the plain name resolves to the
        // binding's view, not to the fragment property.
        cardTypeTitle.text = this@CreatePasswordFragment.cardTypeTitle
    }

    private fun setupCodeFields() = binding.run {
        // Only the first password field refreshes the state on focus changes as well as on edits.
        passwordInputOne.setOnFocusChangeListener { _, _ ->
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureTextChanged( passwordInputOne) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureTextChanged( passwordInputTwo) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureTextChanged( passwordInputThree) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureTextChanged( passwordInputFour) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        // On an empty form isNotEmpty is false, so the button starts disabled and the error
        // hidden.
        buttonNext.isEnabled = isValid() && isNotEmpty()
        passwordError.isVisible = !isValid() && isNotEmpty()
    }

    /**
     * Same rules as setupCodeFields, applied to the confirm fields, but without the focus
     * listener.
     */
    private fun setupConfirmCodeFields() = binding.run {
        configureConfirmPasswordTextChanged(confirmPasswordInputOne) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureConfirmPasswordTextChanged( confirmPasswordInputTwo) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureConfirmPasswordTextChanged( confirmPasswordInputThree) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        configureConfirmPasswordTextChanged(confirmPasswordInputFour) {
            buttonNext.isEnabled = isValid() && isNotEmpty()
            passwordError.isVisible = !isValid() && isNotEmpty()
        }
        buttonNext.isEnabled = isValid() && isNotEmpty()
        passwordError.isVisible = !isValid() && isNotEmpty()
    }

    private fun configureTextChanged(input: BMEditTextErrorState, callback: () -> Unit) = binding.run {
        // The field's view id lets the watcher and previousInputById tell which of the four digits
        // fired.
        val id = input.id
        // The watcher receives only the four password fields, so it acts within that group; the
        // refresh lambda is passed to it.
        input.addTextChangedListener(
            PasswordDigitWatcher(
                id,
                callback,
                passwordInputOne,
                passwordInputTwo,
                passwordInputThree,
                passwordInputFour
            )
        )

        // Delete on an empty digit moves focus back to the previous digit
        input.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && input.text?.isEmpty() == true) {
                // On the first field previousInputById returns null, so nothing receives focus.
                previousInputById(id)?.requestFocus()
            }

            // Returning false leaves the key event unconsumed, so the normal delete handling still
            // runs.
            false
        }
    }

    private fun configureConfirmPasswordTextChanged(input: BMEditTextErrorState, callback: () -> Unit) =
        binding.run {
            val id = input.id
            input.addTextChangedListener(
                ConfirmPasswordDigitWatcher(
                    id,
                    callback,
                    confirmPasswordInputOne,
                    confirmPasswordInputTwo,
                    confirmPasswordInputThree,
                    confirmPasswordInputFour
                )
            )

            // Delete on an empty digit moves focus back to the previous digit
            input.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && input.text?.isEmpty() == true) {
                    // Returns null for the first confirm field, which leaves focus where it is.
                    previousConfirmPasswordInputById(id)?.requestFocus()
                }

                false
            }
        }

    /**
     * Maps each field to the one before it; the first field and unknown ids give null.
     */
    private fun previousInputById(id: Int): BMEditTextErrorState? = when (id) {
        R.id.passwordInputTwo -> binding.passwordInputOne
        R.id.passwordInputThree -> binding.passwordInputTwo
        R.id.passwordInputFour -> binding.passwordInputThree
        else -> null
    }

    /**
     * Same mapping as previousInputById, over the confirm field ids.
     */
    private fun previousConfirmPasswordInputById(id: Int): BMEditTextErrorState? = when (id) {
        R.id.confirmPasswordInputTwo -> binding.confirmPasswordInputOne
        R.id.confirmPasswordInputThree -> binding.confirmPasswordInputTwo
        R.id.confirmPasswordInputFour -> binding.confirmPasswordInputThree
        else -> null
    }

    /**
     * Compares the fields as strings, so two empty fields count as equal and a blank form is
     * valid; this is why every caller pairs it with isNotEmpty.
     */
    fun isValid(): Boolean = binding.run {
        confirmPasswordInputOne.text.toString() == passwordInputOne.text.toString()
                && confirmPasswordInputTwo.text.toString() == passwordInputTwo.text.toString()
                && confirmPasswordInputThree.text.toString() == passwordInputThree.text.toString()
                && confirmPasswordInputFour.text.toString() == passwordInputFour.text.toString()
    }


    /**
     * Uses isNotBlank, so a field holding only whitespace, or null text, counts as empty.
     */
    fun isNotEmpty(): Boolean = binding.run {
        confirmPasswordInputOne.text?.isNotBlank() == true
                && passwordInputOne.text?.isNotBlank() == true
                && confirmPasswordInputTwo.text?.isNotBlank() == true
                && passwordInputTwo.text?.isNotBlank() == true
                && confirmPasswordInputThree.text?.isNotBlank() == true
                && passwordInputThree.text?.isNotBlank() == true
                && confirmPasswordInputFour.text?.isNotBlank() == true
                && passwordInputFour.text?.isNotBlank() == true
    }

    /**
     * Starts the loading animation and shows the loading panel alone, hiding the toolbar, the form
     * and the error panel.
     */
    private fun onLoading() = binding.run {
        containerLoadingHomeCards.loadingImage.startAnimation(
            AnimationUtils.loadAnimation(requireActivity(), R.anim.bm_bank_cards_loading)
        )
        containerLoadingHomeCards.containerLoading.isVisible = true
        toolbar.isVisible = false
        containerCreatePassword.isVisible = false
        containerErrorHomeCards.containerError.isVisible = false
    }

    /**
     * Shows the error panel alone; its listeners are set again each time a failure is rendered.
     */
    private fun onError() = binding.run {
        containerErrorHomeCards.containerError.isVisible = true
        containerLoadingHomeCards.containerLoading.isVisible = false
        toolbar.isVisible = false
        containerCreatePassword.isVisible = false

        // Retry repeats the same authentication flow as the next button.
        containerErrorHomeCards.retryButton.setOnClickListener(::onRetryClick)
        containerErrorHomeCards.homeButton.setOnClickListener {
            CardsChannelHandler.onHomeRequested()
        }
    }

    /**
     * Shown only when the authentication result is OK but the device is offline; the lambda
     * finishes the hosting activity.
     */
    private fun connectionError() {
        showModalError(
            R.drawable.ic_error_connection,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description)
        ) { requireActivity().finish() }
    }

    /**
     * Undoes onLoading and onError: hides both panels and restores the toolbar and the form.
     */
    private fun dismissLoading() = binding.run {
        containerLoadingHomeCards.containerLoading.isGone = true
        containerErrorHomeCards.containerError.isGone = true
        toolbar.isVisible = true
        containerCreatePassword.isVisible = true
    }

    /**
     * Joins the confirm fields in order; for example "1", "2", "3", "4" gives "1234".
     */
    private fun getPassword(): String = binding.run {
        "${confirmPasswordInputOne.text}" +
                "${confirmPasswordInputTwo.text}" +
                "${confirmPasswordInputThree.text}" +
                "${confirmPasswordInputFour.text}"
    }

    /**
     * Builds the navigation direction with fixed title and subtitle strings and navigates with
     * safeNavigate.
     */
    private fun goToSuccess() {
        val title = "Cartão ativado com\nsucesso."
        val subtitle = "Seu cartão está ativado e pronto pra uso, para\n" +
                "transações utilize a senha de 4 dígitos criada."
        val direction = ActionCreatePasswordFragmentToSuccessFragment(
            title = title,
            subtitle = subtitle
        )
        navigator.safeNavigate(direction)
    }

    private fun onRetryClick(view: View) {
        BMSecurity.authenticate(requireContext(), SecurityContextHelper.securityContext(this), {
            CardsChannelHandler.activityResultHandler(result)
        })
    }

    private fun onActivityResult(result: ActivityResult) {
        // A result other than RESULT_OK is ignored, so the form stays as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            if (connectionChecker.isConnected()) {
                // The password is UTF-8 encoded and then Base64 encoded with DEFAULT flags, which
                // add a trailing newline; for example "1234" becomes "MTIzNA==\n".
                viewModel.activateCard(
                    lastDigits = lastFourDigits,
                    newPassword = Base64.encodeToString(
                        getPassword().toByteArray(Charset.forName("UTF-8")),
                        Base64.DEFAULT
                    )
                )
            } else {
                // Activation is not attempted offline; the modal is shown instead.
                connectionError()
            }
        }
    }

    /**
     * Click handler for the next button, which is enabled only when both entries are complete and
     * match.
     */
    private fun onSecurityButtonClick(view: View) {
        BMSecurity.authenticate(requireContext(), SecurityContextHelper.securityContext(this), {
            CardsChannelHandler.activityResultHandler(result)
        })
    }
}
