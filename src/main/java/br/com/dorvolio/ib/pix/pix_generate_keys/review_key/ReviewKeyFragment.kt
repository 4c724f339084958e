/*
 * Shows a key chosen earlier (e-mail, phone or CPF/CNPJ document) for the user to confirm, then
 * registers, claims or ports it. The nav args drive everything: `key` picks the layout, title,
 * view-model call and analytics, and `keyValue` is the value shown. Confirming runs two
 * activity-result steps in order. First the transaction token contract runs, then on its success
 * the host activity launches token validation. A RESULT_OK from validation triggers the view-model
 * call. The view model answers through `render`, which shows loading, navigates to the success
 * screen or shows an error dialog, and logs the outcome to the AppsFlyer cache, including whether
 * the token step passed.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.review_key

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.analytics2.AnalyticsHelper
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentReviewKeyBinding
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity
import androidx.lifecycle.ViewModel
import app.form.formatCnpj
import app.form.formatCpf
import app.form.formatPhone
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import review.key.ReviewKeyFragmentArgs
import navargs.ReviewKeyFragmentDirections
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class ReviewKeyFragment : SingleStateFragment<ReviewKeyResult>() {

    /**
     * Bound to the view inflated in onCreateView, so it is only usable between onViewCreated and
     * the view's destruction.
     */
    private val binding by viewBinding(FragmentReviewKeyBinding::bind)

    /**
     * `key` is one of EMAIL, PHONE, DOCUMENT, or an OWNERSHIP_/PORTABILITY_ variant of EMAIL or
     * PHONE; `keyValue` is the raw value to display.
     */
    private val args: ReviewKeyFragmentArgs by navArgs()

    override val viewModel: ReviewKeyViewModel by viewModel()
    /**
     * Turns true only after the token step succeeds and is never reset; both AppsFlyer outcome
     * writers store it under "Senha".
     */
    private var isSuccessEventPassword: Boolean = false

    private val appNavigator: IAppNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_review_key, container, false)

    /**
     * Fills the views before wiring the buttons, so the confirm button already has its label when
     * it becomes clickable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews(args.key)
        setButtons()
        logAnalytics(args.key)
    }

    /**
     * Success and Completed lead to the same navigation, so the success screen cannot tell them
     * apart.
     */
    override fun render(state: ReviewKeyResult) {
        when (state) {
            is ReviewKeyResult.Loading -> renderLoad(state.isLoading)
            is ReviewKeyResult.Success -> navigation()
            is ReviewKeyResult.Completed -> navigation()
            is ReviewKeyResult.Failure -> renderError(state.message)
        }
    }

    /**
     * The failure is logged before any dialog; an empty message falls back to the generic
     * service-unavailable dialog.
     */
    private fun renderError(message: String) {
        logAppsFlyerError(args.key, message)
        if (message.isEmpty()) showDefaultServiceUnavailable()
        else showErrorDialog(
            message = message,
            title = "Aten\u00e7\u00e3o"
        )
    }

    private fun navigation() {
        // Only plain key types count as new: DOCUMENT, PHONE or EMAIL give true, while
        // "OWNERSHIP_EMAIL" or "PORTABILITY_PHONE" give false.
        val isNew = args.key == DOCUMENT
                || args.key == PHONE
                || args.key == MAIL

        // Clears the window flags that showLoad set, so the next screen does not inherit them.
        setFragmentWindowFlags(false)
        getNavigation().navigate(
            ReviewKeyFragmentDirections.actionReviewKeyToSuccessKey(
                isNew,
                keyType = args.key
            )
        )
        logAppsFlyerSuccess(args.key)
    }

    private fun renderLoad(isLoading: Boolean) {
        if (isLoading) showLoad() else hideLoad()
    }

    /**
     * Re-runs setViews, which rewrites the icon, texts, button label and toolbar title from the
     * args after loading ends.
     */
    private fun hideLoad() {
        setFragmentWindowFlags(false)
        binding.buttonReviewData.clearLoading()
        setViews(args.key)
    }

    private fun showLoad() {
        // Sets the window flags while the request runs; hideLoad or navigation clears them.
        setFragmentWindowFlags(true)
        binding.buttonReviewData.setLoadingState()
    }

    /**
     * The OWNERSHIP_ and PORTABILITY_ keys reuse the e-mail and phone layouts. An unmatched key
     * leaves the content views as inflated but still sets a title.
     */
    private fun setViews(key: String) {
        when (key) {
            "OWNERSHIP_EMAIL", "PORTABILITY_EMAIL", MAIL -> {
                setEmailView()
            }
            "OWNERSHIP_PHONE", "PORTABILITY_PHONE", PHONE -> {
                setPhoneView()
            }
            DOCUMENT -> {
                setCpfCnpjView()
            }
        }

        binding.run {
            // Example: "PORTABILITY_PHONE" gives "Portabilidade de Chave", while plain "PHONE"
            // falls to else and gives "Cadastrar chave".
            val title = when (key) {
                "OWNERSHIP_EMAIL" -> "Reivindicar Chave"
                "OWNERSHIP_PHONE" -> "Reivindicar Chave"
                "PORTABILITY_EMAIL" -> "Portabilidade de Chave"
                "PORTABILITY_PHONE" -> "Portabilidade de Chave"
                else -> "Cadastrar chave"
            }

            toolbarReview.setTitle(title)
        }
    }

    private fun setCpfCnpjView() {
        binding.run {
            // The length is taken from keyValue as given. "12345678901" (11 chars) is shown as a
            // CPF, and any other length, such as 14 digits, is shown as a CNPJ.
            if (args.keyValue.length == 11) {
                iconPix.setImageResource(br.com.dorvolio.ib.pix.R.drawable.ic_cpf_cnpj_pix)
                textRegisterNewKey.text =
                    getString(R.string.text_register_new_key) + "cpf"
                textViewData.text = args.keyValue.formatCpf()
                buttonReviewData.setText(getString(R.string.text_confirm_cpf))
            } else {
                iconPix.setImageResource(br.com.dorvolio.ib.pix.R.drawable.ic_cpf_cnpj_pix)
                textRegisterNewKey.text = getString(R.string.text_register_new_key) + "cnpj"
                textViewData.text = args.keyValue.formatCnpj()
                buttonReviewData.setText(getString(R.string.text_confirm_cnpj))
            }
        }
    }

    private fun setEmailView() {
        binding.run {
            iconPix.setImageResource(br.com.dorvolio.ib.pix.R.drawable.ic_phone_pix)
            textRegisterNewKey.text =
                getString(R.string.text_register_new_key) + "e-mail"
            // The e-mail is shown as-is; only phone and document values go through a formatter.
            textViewData.text = args.keyValue
            buttonReviewData.setText(getString(R.string.text_confirm_email))
        }
    }

    private fun setPhoneView() {
        binding.run {
            iconPix.setImageResource(br.com.dorvolio.ib.pix.R.drawable.ic_phone_pix)
            textRegisterNewKey.text =
                getString(R.string.text_register_new_key) + "celular"
            textViewData.text = args.keyValue.formatPhone()
            buttonReviewData.setText(getString(R.string.text_confirm_phone))
        }
    }

    private fun setButtons() {
        binding.run {
            // Back is delegated to the activity, so the navigation graph's normal back behaviour
            // applies.
            toolbarReview.setBackButtonClick {
                requireActivity().onBackPressed()
            }

            buttonReviewData.setButtonClick {
                // Confirm does not call the view model directly; it starts the token flow, whose
                // result is handled by startForResult.
                startForResult.applySlideUpTransition(requireActivity())
            }

            // Cancel jumps to the my-keys screen through a fixed action id, without going back
            // through the stack.
            textViewLayoutCancel.setOnClickAction {
                getNavigation().navigate(
                    ActionOnlyNavDirections(R.id.action_reviewKeyFragment_to_myKeysFragment2)
                )
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, which the Activity Result API requires. Fail and other results are ignored,
     * leaving the screen unchanged.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(navigator = appNavigator)) { result ->
            when (result) {
                is TransactionTokenResult.Success -> {
                    (requireActivity() as HomePixActivity).launchTokenValidation(startValidationReviewKey)
                    isSuccessEventPassword = true
                }
                is TransactionTokenResult.Fail -> {}
                else -> Unit
            }

        }

    /**
     * Only RESULT_OK continues; any other result code, such as a cancel, does nothing.
     */
    private val startValidationReviewKey =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    // Ownership and portability requests send only the operation name and the base
                    // key type, never keyValue. Plain EMAIL and PHONE send keyValue itself.
                    when (args.key) {
                        "OWNERSHIP_EMAIL" -> {
                            viewModel.fetchPortabilityKey(
                                "OWNERSHIP",
                                MAIL
                            )
                        }
                        "OWNERSHIP_PHONE" -> {
                            viewModel.fetchPortabilityKey(
                                "OWNERSHIP",
                                PHONE
                            )
                        }
                        "PORTABILITY_EMAIL" -> {
                            viewModel.fetchPortabilityKey(
                                "PORTABILITY",
                                MAIL
                            )
                        }
                        "PORTABILITY_PHONE" -> {
                            viewModel.fetchPortabilityKey(
                                "PORTABILITY",
                                PHONE
                            )
                        }
                        MAIL -> {
                            viewModel.fetchPixKey(args.keyValue, MAIL)
                        }
                        PHONE -> {
                            viewModel.fetchPixKey(args.keyValue, PHONE)
                        }
                        DOCUMENT -> {
                            // An 11-digit document is a CPF; any other length is sent as CNPJ
                            if (args.keyValue.length == 11) {
                                // The submitted document comes from
                                // getBiometricCpfCnpj().sanitize(), not from keyValue; keyValue
                                // only decides whether it is labelled CPF or CNPJ.
                                viewModel.fetchPixKey(
                                    getBiometricCpfCnpj().sanitize(),
                                    "CPF"
                                )
                            } else {
                                viewModel.fetchPixKey(
                                    getBiometricCpfCnpj().sanitize(),
                                    "CNPJ"
                                )
                            }
                        }
                    }

                }
            }
        }

    /**
     * Only plain key types log the review event; OWNERSHIP_ and PORTABILITY_ keys log nothing.
     */
    private fun logAnalytics(key: String) {
        when (key) {
            DOCUMENT -> logEvent(
                this,
                "pix_adicionar_chaves_revisar",
                bundleOf("keyType" to "cpf")
            )
            PHONE -> logEvent(
                this,
                "pix_adicionar_chaves_revisar",
                bundleOf("keyType" to "celular")
            )
            MAIL -> logEvent(
                this,
                "pix_adicionar_chaves_revisar",
                bundleOf("keyType" to "email")
            )
        }
    }

    /**
     * Like logAppsFlyerSuccess, this matches only plain key types, so failures on ownership or
     * portability keys write no AppsFlyer entry.
     */
    private fun logAppsFlyerError(type: String, error: String) {
        when (type) {
            MAIL -> setEventFailure(
                AnalyticsEvent.PIX_EMAIL_KEY,
                "Tela de confirma\u00e7\u00e3o",
                error
            )
            PHONE -> setEventFailure(
                AnalyticsEvent.PIX_PHONE_KEY,
                "Tela de confirma\u00e7\u00e3o",
                error
            )
            DOCUMENT -> setEventFailure(
                AnalyticsEvent.PIX_DOCUMENT_KEY,
                "Tela de confirma\u00e7\u00e3o",
                error
            )
        }
    }

    private fun logAppsFlyerSuccess(type: String) {
        when (type) {
            MAIL -> setEventSuccess(
                AnalyticsEvent.PIX_EMAIL_KEY,
                "Tela de confirma\u00e7\u00e3o"
            )
            PHONE -> setEventSuccess(
                AnalyticsEvent.PIX_PHONE_KEY,
                "Tela de confirma\u00e7\u00e3o"
            )
            DOCUMENT -> setEventSuccess(
                AnalyticsEvent.PIX_DOCUMENT_KEY,
                "Tela de confirma\u00e7\u00e3o"
            )
        }
    }

    /**
     * Records the token flag, marks the confirmation page as not passed and stores the error
     * status. Unlike setEventSuccess, it does not call scheduleSync.
     */
    private fun setEventFailure(code: AnalyticsEvent, page: String, error: String) {
        AppsFlyerCacheStore.apply {
            putValue(requireContext(), code, "Senha", isSuccessEventPassword)
            putValue(requireContext(), code, page, false)
            setStatusFailure(requireContext(), error, code)
        }
    }

    /**
     * Marks the confirmation page as passed and the status as success, then calls scheduleSync.
     */
    private fun setEventSuccess(code: AnalyticsEvent, page: String) {
        AppsFlyerCacheStore.apply {
            putValue(requireContext(), code, "Senha", isSuccessEventPassword)
            putValue(requireContext(), code, page, true)
            setStatusSuccess(requireContext(), code)
            scheduleSync(requireContext())
        }
    }

    private fun getNavigation(): NavController = findNavController()

    /**
     * These overloads forward to AnalyticsHelper; within this class only the Fragment-plus-Bundle
     * one is called, from logAnalytics.
     */
    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logEvent(activity, event)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logEvent(fragment, event)
    }

    fun logEvent(fragment: Fragment, event: String, params: Bundle) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(holder: RecyclerViewHolder, event: String, context: Context) {
        AnalyticsHelper.logEvent(holder, event, context)
    }

    fun logEvent(source: ViewModel, event: String, context: Context) {
        AnalyticsHelper.logEvent(source, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, value: String) {
        AnalyticsHelper.logEventCard(fragment, event, value)
    }

    /**
     * These are the exact strings args.key is compared with. MAIL is "EMAIL", so prefixed keys
     * like "OWNERSHIP_EMAIL" never match these constants and need their own literal branches.
     */
    companion object {
        private const val PHONE = "PHONE"
        private const val MAIL = "EMAIL"
        private const val DOCUMENT = "DOCUMENT"
    }
}
