/*
 * Shows the user one Pix key to register (phone, email or CPF/CNPJ document), asks the view model
 * for that key's status, and then navigates, offers a portability or ownership bottom sheet, or
 * shows an error. On start the buttons are wired and either the document view is filled directly
 * or a profile fetch is started. Results come back through render, which dispatches each state to
 * a handler. All navigation goes through navigate, which first records a success analytics event,
 * while every error path records a failure event. The phone and email fields must be assigned, by
 * setCpfCnpjView or renderSuccessProfile, before newKey or portabilityKey read them, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.generate_key

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.databinding.LayoutBottomsheetAceptPortabilityBinding
import br.com.dorvolio.ib.commons.models.PixKeyStatusAction
import br.com.dorvolio.ib.commons.models.PixKeyStatusResponse
import br.com.dorvolio.ib.commons.models.ProfileResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentPixGenerateKeyBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.support.DialogDataPortability
import app.form.viewBinding
import app.form.formatDocument
import app.form.formatPhone
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import pix.generatekey.navigation.ActionPixGenerateKeyToConfirmKey
import pix.generatekey.navigation.ActionPixGenerateKeyToReviewKey
import pix.generatekey.navigation.PixGenerateKeyArgs
import pix.generatekey.navigation.PixGenerateKeyInteractor
import org.koin.androidx.viewmodel.ext.android.viewModel

import br.com.dorvolio.ib.commons.R as CommonsR

class PixGenerateKeyFragment : SingleStateFragment<GenerateKeyState>() {

    private val binding by viewBinding(FragmentPixGenerateKeyBinding::bind)

    private val args: PixGenerateKeyArgs by navArgs()
    private val navigation: NavController
        get() = findNavController()

    private lateinit var phone: String
    private lateinit var email: String
    /**
     * Computed once, when the fragment instance is created. Its sanitized length later picks the
     * CPF or CNPJ layout, and it is the value sent to the review screen for document keys.
     */
    private val document = getBiometricCpfCnpj().sanitize()

    override val viewModel: PixGenerateKeyInteractor by viewModel()

    /**
     * Buttons are wired before the views are filled, so the register button already has its click
     * handler when setViews makes it visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtons()
        setViews()
    }

    private fun setViews() {
        // A document key needs no profile because the document is already known. Other keys wait
        // for ProfileSuccess through render before their card is shown.
        if (args.key == DOCUMENT) {
            setCpfCnpjView()
        } else viewModel.fetchProfile()
    }

    private fun setButtons() {
        binding.toolbar.setBackButtonClick { requireActivity().onBackPressed() }
        // Asks for the status of the key type in args.key. The answer comes back through render as
        // KeyLoading, KeyStatusSuccess or KeyFailure.
        binding.buttonRegisterKey.setButtonClick { viewModel.checkKeyStatus(args.key) }
    }

    private fun setPhoneView(profile: ProfileResponse) {
        binding.cardKey.visibility = View.VISIBLE
        binding.textRegisteKey.text =
            getString(R.string.text_register_key) + " celular"
        binding.textYourPhone.setText(R.string.text_your_phone)
        // A null phone number shows an empty field instead of failing.
        binding.textViewKey.setText(profile.phoneNumber?.formatPhone() ?: "")
        binding.textKey.setText(R.string.text_register_key_phone_cpf)
        binding.buttonRegisterKey.visibility = View.VISIBLE
    }

    private fun setEmailView(profile: ProfileResponse) {
        binding.cardKey.visibility = View.VISIBLE
        binding.textRegisteKey.text =
            getString(R.string.text_register_key) + " email"
        binding.textYourPhone.setText(R.string.email_text)
        binding.textViewKey.setText(profile.email)
        binding.textKey.setText(R.string.text_register_key_email)
        binding.buttonRegisterKey.visibility = View.VISIBLE
    }

    private fun setCpfCnpjView() {
        // Both fields are given empty values so that the lateinit properties are initialized for
        // document keys. navigate ignores them when the key is DOCUMENT.
        phone = ""
        email = ""
        // A sanitized value of exactly 11 characters gets the CPF texts. Every other length,
        // including an empty document, falls to the CNPJ branch.
        when (document.length) {
            11 -> {
                binding.cardKey.visibility = View.VISIBLE
                binding.textRegisteKey.text =
                    getString(R.string.text_register_key_cpf)
                binding.textYourPhone.setText(R.string.text_your_cpf)
                binding.textViewKey.text = document.formatDocument()
                binding.textKey.text = getString(R.string.text_register_key_phone_cpf)
                binding.buttonRegisterKey.visibility = View.VISIBLE
            }
            else -> {
                binding.cardKey.visibility = View.VISIBLE
                binding.textRegisteKey.text =
                    getString(R.string.text_register_key_cnpj)
                binding.textYourPhone.setText(R.string.text_your_cnpj)
                binding.textViewKey.text = document.formatDocument()
                binding.textKey.setText(R.string.text_register_key_phone_cpf)
                binding.buttonRegisterKey.visibility = View.VISIBLE
            }
        }

    }


    /**
     * Picks the analytics event and label from the key type. A key outside the three constants
     * logs nothing.
     */
    private fun logAppsFlyerSuccess() {
        when (args.key) {
            DOCUMENT -> setEventSuccess(
                AnalyticsEvent.PIX_DOCUMENT_KEY,
                "Inserção do CPF/CNPJ"
            )
            PHONE -> setEventSuccess(
                AnalyticsEvent.PIX_PHONE_KEY,
                "Inserção do Celular"
            )
            MAIL -> setEventSuccess(
                AnalyticsEvent.PIX_EMAIL_KEY,
                "Inserção do Email"
            )
        }
    }

    private fun logAppsFlyerError(message: String) {
        when (args.key) {
            DOCUMENT -> setEventError(
                AnalyticsEvent.PIX_DOCUMENT_KEY,
                message
            )
            PHONE -> setEventError(
                AnalyticsEvent.PIX_PHONE_KEY,
                message
            )
            MAIL -> setEventError(
                AnalyticsEvent.PIX_EMAIL_KEY,
                message
            )
        }
    }

    /**
     * Used only for the CADASTRAR_CHAVE status. Any key other than PHONE is treated as email, so
     * EMAIL yields the stored email with "pix_chave_email".
     */
    private fun newKey() {
        val typeKey = if (args.key == PHONE) "pix_chave_celular" else "pix_chave_email"
        val key = if (args.key == PHONE) phone else email
        navigate(key, typeKey)
    }

    /**
     * Only "PORTABILITY" and "OWNERSHIP" are handled. Any other value neither navigates nor logs
     * analytics.
     */
    private fun portabilityKey(type: String) {
        val key = if (args.key == PHONE) phone else email
        when (type) {
            "PORTABILITY" -> {
                val typeKey =
                    if (args.key == PHONE) "pix_chave_celular_portabilidade" else "pix_chave_email_portabilidade"
                navigate(key, typeKey)
            }
            "OWNERSHIP" -> {
                val typeKey =
                    if (args.key == PHONE) "pix_chave_celular_reivindicacao" else "pix_chave_email_reivindicacao"
                navigate(key, typeKey)
            }
        }
    }

    /**
     * The success event is logged before the screen changes. DOCUMENT keys go to the review screen
     * with the sanitized document and ignore key and typeKey. All other keys go to the confirm
     * screen with both values.
     */
    private fun navigate(
        key: String,
        typeKey: String
    ) {
        logAppsFlyerSuccess()
        val action: NavDirections = if (args.key == DOCUMENT) {
            ActionPixGenerateKeyToReviewKey(
                args.key,
                document
            )
        } else ActionPixGenerateKeyToConfirmKey(
            args.key,
            key,
            typeKey
        )
        navigation.navigate(action)
    }

    /**
     * An empty message opens the service-unavailable screen; otherwise a dialog titled "Atenção"
     * is shown. The failure event is logged in both cases, and action runs when either one
     * finishes.
     */
    private fun renderError(message: String, action: () -> Unit = {}) {
        logAppsFlyerError(message)
        if (message.isEmpty()) showServiceUnavailable(action)
        else showErrorDialog(message, "Atenção", onFinish = action)
    }

    private fun renderStatus(status: PixKeyStatusResponse) {
        val message: String = status.message
        val action: PixKeyStatusAction = status.action

        // EXCLUIR_CHAVE shows the message and then goes back. Any action not listed here is
        // ignored, and nothing on screen changes.
        when (action) {
            PixKeyStatusAction.CADASTRAR_CHAVE -> newKey()
            PixKeyStatusAction.SOLICITAR_REIVINDICACAO -> {
                showPortability(message, "OWNERSHIP")
            }
            PixKeyStatusAction.SOLICITAR_PORTABILIDADE -> {
                showPortability(message, "PORTABILITY")
            }
            PixKeyStatusAction.EXCLUIR_CHAVE -> showErrorDialog(
                message,
                onFinish = requireActivity()::onBackPressed
            )
            else -> Unit
        }
    }

    /**
     * Stores the profile values, using "" for nulls, before drawing the card. newKey and
     * portabilityKey read these fields after the status check.
     */
    private fun renderSuccessProfile(profile: ProfileResponse) {
        Log.d("LOG", "SUCCESS")
        email = profile.email ?: ""
        phone = profile.phoneNumber ?: ""
        // Any key other than PHONE gets the email layout.
        if (args.key == PHONE) setPhoneView(profile) else setEmailView(profile)
    }

    private fun setEventError(event: AnalyticsEvent, message: String) {
        val store = AppsFlyerCacheStore
        store.setStatusFailure(requireContext(), message, event)
        store.addDataIfPresent(requireContext(), event)
    }

    private fun setEventSuccess(
        event: AnalyticsEvent,
        value: String
    ) {
        val store = AppsFlyerCacheStore
        store.putValue(requireContext(), event, value, true)
        store.addDataIfPresent(requireContext(), event)
    }

    /**
     * Profile loading uses the full-screen progress view. Key loading uses the button's own
     * loading state instead.
     */
    private fun renderLoadProfile(isLoading: Boolean) {
        binding.progress.isVisible = isLoading
        setFragmentWindowFlags(isLoading)
    }

    private fun showLoadButton() {
        setFragmentWindowFlags(true)
        binding.buttonRegisterKey.setLoadingState()
    }

    private fun hideLoadButton() {
        setFragmentWindowFlags(false)
        binding.buttonRegisterKey.clearLoading()
    }

    private fun renderLoadOtp(isLoading: Boolean) {
        when (isLoading) {
            true -> showLoadButton()
            else -> hideLoadButton()
        }
    }

    /**
     * Each state maps to exactly one handler. Only KeyFailure passes a back-press action, so after
     * a profile failure the user stays on this screen once the dialog closes.
     */
    override fun render(uiState: GenerateKeyState) {
        when (uiState) {
            is GenerateKeyState.ProfileLoading -> renderLoadProfile(uiState.loading)
            is GenerateKeyState.KeyLoading -> renderLoadOtp(uiState.loading)
            is GenerateKeyState.ProfileSuccess -> renderSuccessProfile(uiState.profile)
            is GenerateKeyState.KeyStatusSuccess -> renderStatus(uiState.status)
            is GenerateKeyState.ProfileFailure -> renderError(uiState.message)
            is GenerateKeyState.KeyFailure -> renderError(uiState.message) {
                // A failed status check leaves this screen after the error dialog or unavailable
                // screen finishes.
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * The layout is inflated here, and the delegated binding later binds to the view returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_pix_generate_key, container, false)

    /**
     * The typeKey "OWNERSHIP" gets the reivindicação title, and any other value gets the
     * portabilidade title. "Yes" continues through portabilityKey with the same typeKey, which
     * leads to navigate. "No" goes back.
     */
    private fun showPortability(
        textDialog: String,
        typeKey: String
    ) {
        val title = when (typeKey) {
            "OWNERSHIP" -> "Pedido de Reivindicação"
            else -> "Pedido de Portabilidade"
        }
        val onClickButtonCancel: () -> Unit = { requireActivity().onBackPressed() }
        val onClickButtonConfirm: () -> Unit = { portabilityKey(typeKey) }
        val onFinish: () -> Unit = {}
        val context = requireContext()
        val dialogData = DialogDataPortability(
            title = title,
            description = textDialog,
            textQuestion = "Deseja continuar utilizando esta chave?"
        )
        // Bottom sheet asking whether the user wants to keep using the key
        val sheetBinding = LayoutBottomsheetAceptPortabilityBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = BottomSheetDialog(context, CommonsR.style.BaseBottomSheetDialog)
        dialog.setContentView(sheetBinding.root)
        // The sheet is shown before its texts and button handlers are set. All of these are
        // assigned right after, on the same call.
        dialog.show()
        sheetBinding.textTitle.text = dialogData.title
        sheetBinding.textDescription.text = dialogData.description
        sheetBinding.textQuestion.text = dialogData.textQuestion
        // The back press runs before the sheet is dismissed, so both happen on a single tap.
        sheetBinding.buttonNo.setOnClickAction {
            onClickButtonCancel()
            dialog.dismiss()
        }
        sheetBinding.buttonYes.setOnClickAction {
            onClickButtonConfirm()
            dialog.dismiss()
        }
        // The dismiss listener runs the empty onFinish, so dismissing the sheet without choosing
        // has no extra effect.
        dialog.setOnDismissListener { onFinish() }
    }

    /**
     * These values are compared against args.key. MAIL holds "EMAIL", so callers must pass that
     * exact text for the email paths.
     */
    companion object {
        private const val DOCUMENT = "DOCUMENT"
        private const val PHONE = "PHONE"
        private const val MAIL = "EMAIL"
    }

}
