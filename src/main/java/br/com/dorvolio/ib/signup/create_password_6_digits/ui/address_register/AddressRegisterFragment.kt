/*
 * Drives the signup step where a CEP and the rest of an address are entered before client data is
 * submitted. A complete CEP typed into its field dispatches a postal-code lookup to the address
 * reducer, and render() receives each resulting state. On success it stores the reply in address
 * and fills street, district, city and state. Six fill flags feed a MediatorLiveData that enables
 * the continue button, whose click builds a ClientRequest from shared or stored personal data, the
 * address and the stored income. A successful client response starts a device scan, scanAction
 * turns a device key into a bureau-compliance request, and that result navigates either to terms
 * or to password creation. The reducer lives in the fragment's own store while
 * UserValidationViewModel comes from the activity's store, so document number, postal code and
 * device info are shared with other steps.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import signup.addressregister.AddressRegisterStates
import signup.addressregister.AddressRegisterStateType
import signup.addressregister.AddressRegisterReducer
import signup.addressregister.ActionAddressRegisterToTerms
import app.analytics2.AnalyticsHelper
import app.analytics2.AnalyticsReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.ClientRequest
import br.com.dorvolio.ib.commons.models.DeviceInfo
import br.com.dorvolio.ib.commons.models.DeviceRequest
import br.com.dorvolio.ib.commons.models.PostalCodeRequest
import br.com.dorvolio.ib.commons.models.PostalCodeResponse
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.signup.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaig.android.devicescan.DeviceScan
import databinding.FragmentAddressRegisterBinding
import devicescan.DeviceScanManager
import app.form.hideKeyboard
import app.form.setOnFocusChangeAction
import br.com.evravik.bmcommons.extensions.onlyNumbers
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.setActivityWindowFlags
import br.com.evravik.bmcommons.extensions.setCepMask
import app.form.showErrorDialog
import app.form.showDefaultServiceUnavailable
import app.state3.StateHolder
import androidx.lifecycle.ViewModel
import validation.ValidationData
import app.storage2.SharedPrefsStore
import appsflyer.cache.AnalyticsEvent
import user.validation.UserValidationViewModel

class AddressRegisterFragment : MVIFragment<AddressRegisterStates>() {

    /**
     * Set in onCreateView and cleared in onDestroyView; read through binding, whose !! throws
     * outside that window.
     */
    private var _binding: FragmentAddressRegisterBinding? = null
    /**
     * Address model from the last successful postal lookup, null until one succeeds;
     * CepTextWatcher reads and updates it, and the continue button mutates its fields in place
     * before sending it.
     */
    internal var address: PostalCodeRequest? = null
    /**
     * Resolved on first access from this fragment's own view-model store; NONE skips
     * synchronization, so it relies on every access coming from one thread, as the UI callbacks
     * here do.
     */
    private val addressViewModelLazy: Lazy<Any> =
        lazy(LazyThreadSafetyMode.NONE, AddressViewModelProvider(this, FragmentProvider(this)))
    /**
     * Resolved from the host activity's store through ActivityProvider, so fragments of that
     * activity resolving it the same way get the same UserValidationViewModel instance.
     */
    private val sharedViewModelLazy: Lazy<Any> =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelProvider(this, ActivityProvider(this)))
    internal val addressViewModel: AddressRegisterReducer
        get() = addressViewModelLazy.value as AddressRegisterReducer
    internal val sharedViewModel: UserValidationViewModel
        get() = sharedViewModelLazy.value as UserValidationViewModel
    override fun getUiStateMachine(): StateHolder<AddressRegisterStates> = addressViewModel
    private val binding get() = _binding!!
    /**
     * Lazy because requireContext only works once the fragment is attached; read under
     * PERSONAL_DATA when the shared view model has no validation data.
     */
    private val personalPref: SharedPrefsStore<ValidationData> by lazy { SharedPrefsStore<ValidationData>(requireContext()) }
    /**
     * String store: read for ARG_RENDA on submit, written with ARG_EMAIL_SMS and ARG_CEP after the
     * client request succeeds.
     */
    private val prefString: SharedPrefsStore<String> by lazy { SharedPrefsStore<String>(requireContext()) }
    /**
     * Created on first use in sendDeviceScan, with an AddressScanCallback bound to this fragment.
     */
    private val scan: DeviceScanManager by lazy { DeviceScanManager(requireContext(), AddressScanCallback(this)) }

    //isCepFilled: Indica se o campo CEP está preenchido, isEnabledButton: Indica se o botão de ação está habilitado

    internal val isCepFilled = MutableLiveData(false)
    /**
     * Fill flags for the other address fields, each kept in sync by a FieldFilledWatcher; street
     * and district are also set directly after a lookup. All start false, so the button starts
     * disabled.
     */
    private val isNumberFilled = MutableLiveData(false)
    private val isStreetFilled = MutableLiveData(false)
    private val isDistrictFilled = MutableLiveData(false)
    private val isCityFilled = MutableLiveData(false)
    private val isCityStateFilled = MutableLiveData(false)

    /**
     * Derived in init from the six flags and observed in setupListeners with the view lifecycle.
     */
    private val isEnabledButton: LiveData<Boolean>

    init {
        // Keeps the latest value of each flag and recomputes the button state on every change
        val combined = MediatorLiveData<Boolean>()
        // Latest value seen per source; each stays null until its source first emits, and
        // AllFieldsFilled counts null as not filled.
        var cepFilled: Boolean? = null
        var numberFilled: Boolean? = null
        var streetFilled: Boolean? = null
        var districtFilled: Boolean? = null
        var cityFilled: Boolean? = null
        var cityStateFilled: Boolean? = null
        fun update() {
            // Example: flags true, true, true, true, true, false yield true, while a null or false
            // among the first five yields false.
            combined.value = AllFieldsFilled(
                cepFilled,
                numberFilled,
                streetFilled,
                districtFilled,
                cityFilled,
                cityStateFilled
            )
        }
        // Sources only deliver while the mediator has an active observer, so values start flowing
        // once setupListeners observes isEnabledButton.
        combined.addSource(isCepFilled) { cepFilled = it; update() }
        combined.addSource(isNumberFilled) { numberFilled = it; update() }
        combined.addSource(isStreetFilled) { streetFilled = it; update() }
        combined.addSource(isDistrictFilled) { districtFilled = it; update() }
        combined.addSource(isCityFilled) { cityFilled = it; update() }
        combined.addSource(isCityStateFilled) { cityStateFilled = it; update() }
        isEnabledButton = combined
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_address_register, container, false)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val rootLayout = view as ConstraintLayout

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val buttonContinue = requireChild<ButtonProgress>(R.id.button_continue)
        // cardToolbar, text_input_layout_complement and tvTitle are only checked for presence and
        // are not kept in the binding.
        requireChild<CardView>(R.id.cardToolbar)
        val fetchAddreddProgress = requireChild<ProgressBar>(R.id.fetchAddreddProgress)
        val textInputCep = requireChild<TextInputEditText>(R.id.text_input_cep)
        val textInputCity = requireChild<TextInputEditText>(R.id.text_input_city)
        val textInputComplement = requireChild<TextInputEditText>(R.id.text_input_complement)
        val textInputDistrict = requireChild<TextInputEditText>(R.id.text_input_district)
        val textInputLayoutCep = requireChild<TextInputLayout>(R.id.text_input_layout_cep)
        val textInputLayoutCity = requireChild<TextInputLayout>(R.id.text_input_layout_city)
        requireChild<TextInputLayout>(R.id.text_input_layout_complement)
        val textInputLayoutDistrict = requireChild<TextInputLayout>(R.id.text_input_layout_district)
        val textInputLayoutNumber = requireChild<TextInputLayout>(R.id.text_input_layout_number)
        val textInputLayoutState = requireChild<TextInputLayout>(R.id.text_input_layout_state)
        val textInputLayoutStreet = requireChild<TextInputLayout>(R.id.text_input_layout_street)
        val textInputNumber = requireChild<TextInputEditText>(R.id.text_input_number)
        val textInputState = requireChild<TextInputEditText>(R.id.text_input_state)
        val textInputStreet = requireChild<TextInputEditText>(R.id.text_input_street)
        val toolbar = requireChild<DefaultToolbar>(R.id.toolbar)
        requireChild<TextView>(R.id.tvTitle)

        // Every argument is positional, so this order must match the binding constructor's
        // parameter order.
        _binding = FragmentAddressRegisterBinding(
            rootLayout,
            buttonContinue,
            fetchAddreddProgress,
            textInputCep,
            textInputCity,
            textInputComplement,
            textInputDistrict,
            textInputLayoutCep,
            textInputLayoutCity,
            textInputLayoutDistrict,
            textInputLayoutNumber,
            textInputLayoutState,
            textInputLayoutStreet,
            textInputNumber,
            textInputState,
            textInputStreet,
            toolbar
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read binding, which is only set once onCreateView has returned.
        setupListeners()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on; binding must not be read after this.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Resets the fragment window flags to false each time the screen resumes; the continue
        // click sets them to true.
        this.setFragmentWindowFlags(false)
    }

    /**
     * Undoes showLoading and also hides the postal-lookup progress bar shown for the Idle state.
     */
    private fun hideLoading() {
        binding.fetchAddreddProgress.isVisible = false
        requireActivity().setActivityWindowFlags(false)
        binding.buttonContinue.clearLoading()
    }

    /**
     * Leaves the postal-lookup progress bar alone; only the Idle state shows it.
     */
    private fun showLoading() {
        requireActivity().setActivityWindowFlags(true)
        binding.buttonContinue.setLoadingState()
    }

    /**
     * Wires one address field: clears its current error, keeps flag t_ equal to whether the text
     * is non-blank, and on focus change shows string while the field is blank.
     */
    private fun setFieldsEnable(
        text: TextInputEditText,
        t_: MutableLiveData<Boolean>,
        placeholder: TextInputLayout,
        string: String
    ) {
        placeholder.error = null
        text.addTextChangedListener(FieldFilledWatcher(text, t_))
        text.setOnFocusChangeAction(EmptyFieldError(text, placeholder, string))
    }

    private fun setupViews() {
        binding.textInputCep.setCepMask()
    }

    private fun setupListeners() {
        val binding = binding
        // The observer is removed when the view lifecycle is destroyed, so it does not outlive the
        // binding it holds.
        isEnabledButton.observe(viewLifecycleOwner, ButtonEnabledObserver<Boolean>(binding))
        binding.toolbar.setBackButtonClick {
            setFragmentWindowFlags(false)
            requireActivity().onBackPressed()
        }

        binding.buttonContinue.setButtonClick {
            setFragmentWindowFlags(true)
            hideKeyboard()
            // Personal data comes from the shared view model first and from the PERSONAL_DATA
            // preference otherwise; the request below needs one of them to be present.
            val personalData = sharedViewModel.validationData ?: personalPref.get(
                "PERSONAL_DATA",
                ValidationData::class.java
            )

            // With a looked-up address, that same object gets the typed number, complement, street
            // and district and keeps CEP, city and state from the lookup; without one, every field
            // is read from the screen.
            val addressRequest = address?.apply {
                this.numero = binding.textInputNumber.text.toString()
                this.complemento = binding.textInputComplement.text.toString()
                this.nome = binding.textInputStreet.text.toString()
                this.bairro = binding.textInputDistrict.text.toString()
            } ?: getAddressInfo()
            val clientRequest = ClientRequest(
                sharedViewModel.documentNumber.onlyNumbers(),
                personalData!!.birthDate.sanitize(),
                null,
                personalData.motherName,
                addressRequest,
                prefString.get(
                    "ARG_RENDA", String::class.java
                ).orEmpty().toDouble(),
                personalData.isPep
            ).run {
                AddressRegisterAction.ClientRequestAction(this)
            }
            addressViewModel.dispatch(
                clientRequest
            )
        }
        // The CEP watcher drives lookups; the street and district watchers clear any error on
        // their layouts at each text change.
        binding.textInputCep.addTextChangedListener(CepTextWatcher(binding, this))
        binding.textInputStreet.addTextChangedListener(StreetErrorClearWatcher(binding))
        binding.textInputDistrict.addTextChangedListener(DistrictErrorClearWatcher(binding))
        // Number, street, district, city and state share this wiring; CEP instead uses
        // CepTextWatcher, which sets isCepFilled from the masked length.
        setFieldsEnable(
            binding.textInputNumber,
            isNumberFilled,
            binding.textInputLayoutNumber,
            getString(R.string.number_invalid)
        )
        setFieldsEnable(
            binding.textInputStreet,
            isStreetFilled,
            binding.textInputLayoutStreet,
            getString(R.string.street_invalid)
        )
        setFieldsEnable(
            binding.textInputDistrict,
            isDistrictFilled,
            binding.textInputLayoutDistrict,
            getString(R.string.district_invalid)
        )
        setFieldsEnable(
            binding.textInputCity,
            isCityFilled,
            binding.textInputLayoutCity,
            getString(R.string.city_invalid)
        )
        setFieldsEnable(
            binding.textInputState,
            isCityStateFilled,
            binding.textInputLayoutState,
            getString(R.string.state_invalid)
        )
    }

    override fun render(state: AddressRegisterStates) {
        // Each state type maps to one render path; a null stateType leaves the screen unchanged.
        when (state.stateType) {
            is AddressRegisterStateType.ErrorClient -> renderErrorClient(state)
            is AddressRegisterStateType.ErrorPostalCode -> renderErrorPostalCode(state)
            is AddressRegisterStateType.Idle -> renderFetchAddressLoading()
            is AddressRegisterStateType.Loading -> renderLoadState()
            is AddressRegisterStateType.SuccessClient -> renderSuccessClient()
            is AddressRegisterStateType.SuccessPostalCode -> renderSuccessPostalCode(state)
            is AddressRegisterStateType.SuccessCheckBureauCompliance -> renderCheckBureauCompliance(state.status)
            null -> Unit
        }
    }

    /**
     * The lookup spinner stays visible until a later state calls hideLoading.
     */
    private fun renderFetchAddressLoading() {
        binding.fetchAddreddProgress.isVisible = true
    }

    private fun renderErrorPostalCode(state: AddressRegisterStates) {
        hideLoading()
        // This bypasses isEnabledButton, so the next change to any fill flag sets the button again
        // from AllFieldsFilled.
        binding.buttonContinue.setButtonEnabled(false)
        showErrorDialog(
            state.message,
            resources.getString(R.string.text_attention)
        )
        AnalyticsHelper.trackError(
            requireContext(),
            state.message,
            AnalyticsEvent.ONBOARDING
        )
    }

    private fun renderSuccessPostalCode(state: AddressRegisterStates) {
        hideLoading()
        val response = state.successPostalCode
        // A success state without a reply is shown as a generic error.
        if (response == null) {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        } else {
            AnalyticsHelper.trackSuccess(
                requireContext(),
                AnalyticsEvent.ONBOARDING
            )
            logEvent(
                this,
                "signup_cadastrar_cep",
                bundleOf(getString(R.string.tipo_cliente) to getString(R.string.novaconta))
            )
            // Atualiza o modelo de endereço com as informações retornadas no estado.
            updateAddressModel(response)

            // Atualiza os campos de endereço com as informações retornadas no estado.
            updateAddressFields(response)
        }

    }

    private fun renderErrorClient(state: AddressRegisterStates) {
        hideLoading()
        // An empty message falls back to the default service-unavailable dialog; the error is
        // tracked with the message either way.
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(
                state.message,
                resources.getString(R.string.text_attention)
            )
        }
        AnalyticsHelper.trackError(
            requireContext(),
            state.message,
            AnalyticsEvent.ONBOARDING
        )
    }

    /**
     * Only an exact, case-sensitive match with CONTESTED leads to terms, passing the address (the
     * mutated lookup object or, without one, the screen values) and the document number; any other
     * status, null included, goes to password creation.
     */
    private fun renderCheckBureauCompliance(status: String?) {
        setFragmentWindowFlags(false)
        if (status == CONTESTED) {
            findNavController().navigate(
                ActionAddressRegisterToTerms(
                    address ?: getAddressInfo(), sharedViewModel.documentNumber
                )
            )
        } else {
            findNavController().navigate(
                ActionOnlyNavDirections(
                    R.id.action_addressRegisterFragment_to_createPasswordFragment
                )
            )
        }
        hideLoading()
    }

    private fun renderSuccessClient() {
        // ARG_CEP is written only when a lookup produced an address model.
        prefString.put("ARG_EMAIL_SMS", getString(R.string.email))
        address?.let {
            prefString.put("ARG_CEP", it.cep)
        }
        AnalyticsHelper.trackSuccess(
            requireContext(),
            AnalyticsEvent.ONBOARDING
        )
        AnalyticsHelper.trackStep(
            requireContext(),
            AnalyticsEvent.ONBOARDING,
            "Endereço",
            true
        )
        // Loading stays on through the scan; it ends in scanAction on an empty key or in
        // renderCheckBureauCompliance.
        sendDeviceScan()
    }

    private fun renderLoadState() {
        showLoading()
    }

    // Configures the device scan and starts collecting device data for the current document
    private fun sendDeviceScan() {
        // Sets loading again so the button stays busy while the scan is configured and collects.
        renderLoadState()
        val scan = scan
        try {
            // The session id and both reported events share scan.uuid, tying the configuration
            // event to the collected session.
            val deviceScan = DeviceScan.Builder(scan.context)
                .setMobileToken("ZAIG_MOBILE_TOKEN_PLACEHOLDER")
                .setSessionId(scan.uuid)
                .setNotifier(scan.callback)
                .build()
            scan.deviceScan = deviceScan
            scan.reportEvent("status" to "sucesso", "uuid" to scan.uuid)
            AnalyticsReporter.logEventWithBundle(
                "zaig_device_scan_configuration",
                bundleOf("status" to "sucesso", "uuid" to scan.uuid),
                scan.context
            )
        } catch (e: Exception) {
            // A builder failure is reported with status erro and logged, not rethrown.
            scan.reportEvent("status" to "erro", "uuid" to scan.uuid)
            AnalyticsReporter.logEventWithBundle(
                "zaig_device_scan_configuration",
                bundleOf("status" to "erro", "uuid" to scan.uuid),
                scan.context
            )
            Log.e("DeviceScan Error", "There was an error collecting DeviceScan data: $e")
        }
        // Collection uses the document number reduced to digits.
        this.scan.deviceScan.collectData(sharedViewModel.documentNumber.onlyNumbers(), "signup", "")
    }

    /**
     * Takes a device key: an empty key ends loading with the service-unavailable dialog; otherwise
     * the key becomes the shared DeviceInfo session id and a bureau-compliance check is
     * dispatched.
     */
    internal fun scanAction(deviceKey: String) {

        if (deviceKey.isEmpty()) {
            hideLoading()
            showDefaultServiceUnavailable()
        } else {
            sharedViewModel.deviceInfo = DeviceInfo(sessionId = deviceKey)
            // The request carries digits-only document and phone numbers, the shared email and the
            // DeviceInfo just stored.
            addressViewModel.dispatch(
                AddressRegisterAction.CheckBureauComplianceAction(
                    DeviceRequest(
                        sharedViewModel.documentNumber.onlyNumbers(),
                        sharedViewModel.deviceInfo,
                        sharedViewModel.phoneNumber.onlyNumbers(),
                        sharedViewModel.email
                    )
                )
            )
        }
    }

    /**
     * A street or district present in the reply is written and locked against editing; a blank one
     * clears the field, unlocks it and shows its invalid message. City and state are always
     * overwritten and stay editable.
     */
    private fun updateAddressFields(status: PostalCodeResponse) {

        val binding = binding

        //Verificando se o streetName não é nulo ou não está em branco ou vazio
        if (status.streetName.isNullOrBlank().not()) {
            // Example: type "Rua" and streetName "A" give "Rua A"; a null type gives " A", trimmed
            // to "A".
            val street = "${status.type.orEmpty()} ${status.streetName}".trim()
            binding.textInputStreet.setText(SpannableStringBuilder(street))
            binding.textInputStreet.isEnabled = false
            isStreetFilled.setValue(true)
            binding.textInputLayoutStreet.error = null
        } else {
            binding.textInputStreet.setText("")
            binding.textInputStreet.isEnabled = true
            isStreetFilled.setValue(false)
            binding.textInputLayoutStreet.error = getString(R.string.street_invalid)
        }

        if (status.district.isNullOrBlank().not()) {
            binding.textInputDistrict.setText(SpannableStringBuilder(status.district))
            binding.textInputDistrict.isEnabled = false
            isDistrictFilled.setValue(true)
            binding.textInputLayoutDistrict.error = null
        } else {
            binding.textInputDistrict.setText("")
            binding.textInputDistrict.isEnabled = true
            isDistrictFilled.setValue(false)
            binding.textInputLayoutDistrict.error = getString(R.string.district_invalid)
        }

        binding.textInputCity.setText(SpannableStringBuilder(status.city))
        binding.textInputState.setText(SpannableStringBuilder(status.cityState))
    }

    /**
     * Builds the model with empty number and complement; its street keeps the untrimmed "type
     * streetName" form, which the continue button replaces with the field text. The CEP digits
     * also go to the shared view model, which CepTextWatcher compares against to skip repeated
     * lookups.
     */
    private fun updateAddressModel(status: PostalCodeResponse) {
        sharedViewModel.postalCode = status.postalcode.onlyNumbers()
        address = PostalCodeRequest(
            status.postalcode.onlyNumbers(),
            "${status.type.orEmpty()} ${status.streetName}",
            "",
            "",
            status.district.orEmpty(),
            status.city.orEmpty(),
            status.cityState.orEmpty(),
        )
    }

    /**
     * Keeps the model's CEP equal to the typed digits; returns without change before the first
     * successful lookup.
     */
    internal fun updateAddressModel(cep: String) {
        val address = this.address ?: return
        // copy creates a new object, so references held to the old model keep the old CEP.
        this.address = address.copy(cep = cep)
    }

    /**
     * Used when no lookup succeeded: CEP reduced to digits, every other field taken as typed, with
     * number and complement in positions three and four.
     */
    private fun getAddressInfo(): PostalCodeRequest = PostalCodeRequest(
        binding.textInputCep.text.toString().onlyNumbers(),
        binding.textInputStreet.text.toString(),
        binding.textInputNumber.text.toString(),
        binding.textInputComplement.text.toString(),
        binding.textInputDistrict.text.toString(),
        binding.textInputCity.text.toString(),
        binding.textInputState.text.toString()
    )

    /**
     * These overloads only forward to AnalyticsHelper.
     */
    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logEvent(activity, event)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logEvent(fragment, event)
    }

    fun logEvent(fragment: Fragment, event: String, bundle: Bundle) {
        AnalyticsHelper.logEvent(fragment, event, bundle)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(viewHolder: RecyclerView.ViewHolder, event: String, context: Context) {
        AnalyticsHelper.logEvent(viewHolder, event, context)
    }

    fun logEvent(owner: ViewModel, event: String, context: Context) {
        AnalyticsHelper.logEvent(owner, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, event, card)
    }

    companion object {
        /**
         * Compared for exact equality with the compliance status.
         */
        private const val CONTESTED = "Contestado"
    }
}
