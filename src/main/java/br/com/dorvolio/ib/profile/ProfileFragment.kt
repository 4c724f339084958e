/*
 * Shows the user's profile as a list and drives the registration-update flow from it.
 * onViewCreated reads three argument flags that choose between a plain profile view, an offer to
 * keep or update the data, and a required update. render then switches between a shimmer
 * placeholder, the item list, an error dialog and navigation to a success screen. Values edited on
 * other screens come back through saved state into the request fields. Submitting or keeping runs
 * two chained result launchers, the transaction-token screen and then the activity's token
 * validation, and only a RESULT_OK from validation sends an EditProfileRequest to the
 * activity-scoped view model.
 */
package br.com.dorvolio.ib.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.JobItemResponse
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import ui.binding.ContainerBinding
import ui.binding.RecyclerFormBinding
import ui.binding.SectionPairBinding
import app.form.getBiometricCpfCnpj
import app.form.getSavedBoolean
import app.form.getSavedString
import br.com.evravik.bmcommons.extensions.safeNavigate
import app.form.sanitize
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.ui.support.toDecimalAmount
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.profile.ProfileAdapter
import app.profile.ProfileItem
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class ProfileFragment : SingleStateFragment<EditState>() {
    /**
     * Values edited on other screens during a required update. setupRegistryUpdateData reassigns
     * each of them, and a null value makes the update request fall back to the view model's cached
     * profile.
     */
    private var addressRequest: ProfileAddress? = null
    private var emailRequest: String? = null
    private var monthlyIncomeRequest: Double? = null
    private var phoneRequest: String? = null
    private var professionRequest: String? = null
    /**
     * Both flags are read from the arguments in onViewCreated and select the mode: request alone
     * offers keep or update, required alone shows the submit button, and neither shows the plain
     * profile.
     */
    private var requestRegistrationUpdate = false
    private var requiredRegistrationUpdate = false
    private var adapter: ProfileAdapter? = null
    private lateinit var binding: SectionPairBinding
    /**
     * The keep-information click sets this and the right button's click clears it;
     * gotoSuccessFragment reads it to pick the success action and to decide whether to record
     * success analytics.
     */
    private var isKeptCurrentData = false
    /**
     * Handed to the adapter as notifyOnEdit.
     */
    private var isFromNewSettings = false
    /**
     * Koin scopes this to the activity, so the loaded state and cachedProfile are shared with the
     * activity's other fragments.
     */
    override val viewModel: ProfileViewModel by activityViewModel()
    private val appNavigator: IAppNavigator by inject()

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * fragment starts. A Success from the token screen hands off to the activity, which starts the
     * validation launcher below; any other result ends the flow with no change.
     */
    private val launchPassword4DigitsRequest = registerForActivityResult(
        contract = TransactionTokenContract(
            appNavigator,
        )
    ) { result ->
        if (result is TransactionTokenResult.Success) {
            (requireActivity() as ProfileActivity).launchTokenValidation(startValidationCadastralUpdate)
        }
    }

    /**
     * Second step of the chain, started through ProfileActivity.launchTokenValidation; any result
     * other than RESULT_OK sends nothing.
     */
    private val startValidationCadastralUpdate = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = viewModel
            // Each value below uses the edit made on this screen when there is one, else the
            // cached profile's value, so keeping the data with no edits resends the cached values.
            val email = emailRequest ?: viewModel.cachedProfile?.email
            // Only an edited phone is sanitized; the cached phoneNumber is sent as stored.
            val phone = phoneRequest?.sanitize() ?: viewModel.cachedProfile?.phoneNumber
            // An edited address is sent unchanged, but a cached one gets its type replaced: a
            // CPF/CNPJ that is 11 characters long after sanitize gives R.string.residencial, and
            // any other length, such as 14, gives R.string.matriz.
            val address = addressRequest ?: viewModel.cachedProfile?.address?.copy(
                type = getString(
                    if (getBiometricCpfCnpj().sanitize().length == 11) R.string.residencial else R.string.matriz,
                )
            )
            val income = monthlyIncomeRequest ?: viewModel.cachedProfile?.monthlyIncome
            // Profession goes out as a code: professionRequest holds codigoProfissao and the
            // fallback is cachedProfile.professionCode.
            val profession = professionRequest ?: viewModel.cachedProfile?.professionCode

            viewModel.launch {
                viewModel.UpdateProfileFlow(
                    EditProfileRequest(
                        email = email,
                        phone = phone,
                        profession = profession,
                        address = address,
                        monthlyIncome = income,
                    )
                )
            }
        }
    }


    override fun fetch() {
        val refreshProfile =
            getSavedBoolean("SHOULD_REFRESH_PROFILE") ?: false
        // The saved flag is false when absent and is passed to LoadProfileFlow unchanged.
        viewModel.launch { viewModel.LoadProfileFlow(refreshProfile) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated unattached and its views are looked up by hand. The root, the
        // profile container and the shimmer layout are later cast to ConstraintLayout, so any
        // other type fails with ClassCastException.
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // Every view of the layout is required; a missing one fails with its resource name
        val profileViews = ViewBindings.findChildViewById<View>(view, R.id.layout_profile_views)
            ?: throw missingViewException(view, R.id.layout_profile_views)
        val buttonFinishUpdate =
            ViewBindings.findChildViewById<ButtonProgress>(profileViews, R.id.button_finish_update)
                ?: throw missingViewException(profileViews, R.id.button_finish_update)
        val buttonKeepInformation =
            ViewBindings.findChildViewById<AppCompatButton>(profileViews, R.id.button_keep_information)
                ?: throw missingViewException(profileViews, R.id.button_keep_information)
        val buttonPerformUpdate =
            ViewBindings.findChildViewById<AppCompatButton>(profileViews, R.id.button_perform_update)
                ?: throw missingViewException(profileViews, R.id.button_perform_update)
        // A lookup whose result is discarded only checks that the view exists; the bindings do not
        // keep it.
        ViewBindings.findChildViewById<ProgressBar>(profileViews, R.id.progress)
            ?: throw missingViewException(profileViews, R.id.progress)
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(profileViews, R.id.recycler_view)
                ?: throw missingViewException(profileViews, R.id.recycler_view)
        ViewBindings.findChildViewById<ConstraintLayout>(profileViews, R.id.registration_update_container)
            ?: throw missingViewException(profileViews, R.id.registration_update_container)
        val textViewMessage =
            ViewBindings.findChildViewById<TextView>(profileViews, R.id.text_view_message)
                ?: throw missingViewException(profileViews, R.id.text_view_message)
        ViewBindings.findChildViewById<TextView>(profileViews, R.id.text_view_profile_title)
            ?: throw missingViewException(profileViews, R.id.text_view_profile_title)
        val toolbar =
            ViewBindings.findChildViewById<DefaultToolbar>(profileViews, R.id.toolbar)
                ?: throw missingViewException(profileViews, R.id.toolbar)
        // The rest of the fragment reaches these views only through this binding's headerSection
        // properties.
        val headerSection = RecyclerFormBinding(
            profileViews as ConstraintLayout,
            buttonFinishUpdate,
            buttonKeepInformation,
            buttonPerformUpdate,
            recyclerView,
            textViewMessage,
            toolbar,
        )
        val shimmerLayout = ViewBindings.findChildViewById<View>(view, R.id.shimmer_layout)
            ?: throw missingViewException(view, R.id.shimmer_layout)
        // footerSection wraps the shimmer placeholder and headerSection the profile content;
        // renderLoading, renderError and setAdapterInRecyclerView toggle the visibility of these
        // two roots.
        binding = SectionPairBinding(
            view as ConstraintLayout,
            headerSection,
            ContainerBinding(shimmerLayout as ConstraintLayout)
        )
        return binding.root
    }

    /**
     * getResourceName turns the numeric id into its full resource name for the message.
     */
    private fun missingViewException(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment has no arguments; an
        // absent key reads as false.
        requireArguments().also {
            requiredRegistrationUpdate = it.getBoolean("required_registration_update")
            requestRegistrationUpdate = it.getBoolean("request_registration_update")
            isFromNewSettings = it.getBoolean("from_new_settings")
        }
        setupViews()
        setActions()
    }

    private fun setupViews() {
        // !requestRegistrationUpdate.not() equals requestRegistrationUpdate, so both buttons show
        // only in request-only mode: request=true with required=false shows them, and request=true
        // with required=true hides them.
        binding.headerSection.leftButton.isVisible =
            !requestRegistrationUpdate.not() && !requiredRegistrationUpdate
        binding.headerSection.rightButton.isVisible =
            !requestRegistrationUpdate.not() && !requiredRegistrationUpdate
        // Shown only when required is true and request is false, the same combination that the
        // right button's click writes into the arguments.
        binding.headerSection.submitButton.isVisible =
            !requestRegistrationUpdate && requiredRegistrationUpdate
        // The message is hidden only when request is true and required is false.
        binding.headerSection.messageText.isVisible =
            requestRegistrationUpdate.not() || requiredRegistrationUpdate
        // The title is text_profile only when both flags are false; if either flag is set it is
        // registration_update.
        binding.headerSection.toolbar.setTitle(
            getString(
                if (requestRegistrationUpdate.not() && !requiredRegistrationUpdate) {
                    R.string.text_profile
                } else {
                    R.string.registration_update
                }
            )
        )
    }

    /**
     * Empty is the state that moves on to the success screen, ending both the update path and the
     * kept-data path.
     */
    override fun render(state: EditState) {
        when (state) {
            is EditState.Loading -> renderLoading()
            is EditState.Error -> renderError(state.message)
            is EditState.Loaded -> renderSuccess(state.items, state.birthday)
            is EditState.Empty -> gotoSuccessFragment()
        }
    }

    private fun gotoSuccessFragment() {
        // Kept data navigates with KEPT_CADASTRAL and records nothing. Otherwise the registration
        // update is marked successful in AppsFlyerCacheStore and a sync is scheduled before
        // navigating with UPDATE_CADASTRAL.
        if (isKeptCurrentData) {
            findNavController().safeNavigate(
                ProfileToEditInfoSuccessAction(EditAction.KEPT_CADASTRAL),
            )
        } else {
            AppsFlyerCacheStore.also {
                it.setStatusSuccess(requireContext(), AnalyticsEvent.REGISTRATION_UPDATE)
                it.scheduleSync(requireContext())
            }
            findNavController().safeNavigate(
                ProfileToEditInfoSuccessAction(EditAction.UPDATE_CADASTRAL),
            )
        }
    }

    /**
     * Records the failure under REGISTRATION_UPDATE and schedules a sync. It then hides both the
     * shimmer and the content and shows a dialog whose button goes back.
     */
    private fun renderError(message: String) {
        AppsFlyerCacheStore.also {
            it.setStatusFailure(
                requireContext(), message,
                AnalyticsEvent.REGISTRATION_UPDATE
            )
            it.scheduleSync(requireContext())
        }
        binding.footerSection.root.isVisible = false
        binding.headerSection.root.isVisible = false
        val activity = requireActivity()
        // An empty message shows the generic service-unavailable dialog; any other text appears in
        // an error dialog under the attention title.
        if (message.isEmpty()) {
            showServiceUnavailable {
                activity.onBackPressed()
            }
        } else {
            showErrorDialog(
                message = message,
                title = getString(R.string.text_attention),
                onClickButton = { activity.onBackPressed() }
            )
        }
        // A second failure record, under SETTINGS_PROFILE, made after the sync above was
        // scheduled.
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(), message, AnalyticsEvent.SETTINGS_PROFILE
        )
    }

    private fun setActions() {
        val activity = requireActivity()
        binding.headerSection.toolbar.setBackButtonClick {
            activity.onBackPressed()
        }

        // Switches from request mode to required mode in place. The arguments change so that
        // onViewCreated reads the new mode if the view is recreated, but the flag fields keep
        // their old values until then, so setupRegistryUpdateMode updates the views and adapter
        // directly.
        binding.headerSection.rightButton.setOnClickListener {
            requireArguments().apply {
                putBoolean("required_registration_update", true)
                remove("request_registration_update")
                // Inside apply these two names resolve to the fragment, since Bundle has no
                // members by these names.
                setupRegistryUpdateMode()
                isKeptCurrentData = false
            }
        }

        // The keep path starts the token screen and marks isKeptCurrentData; see
        // onKeepInformationClick.
        binding.headerSection.leftButton.setOnClickListener { onKeepInformationClick(this, it) }

        // Submit starts the token screen without touching isKeptCurrentData, which keeps whatever
        // the last keep or update click set.
        binding.headerSection.submitButton.setButtonClick {
            launchPassword4DigitsRequest.applySlideUpTransition(requireActivity())
        }
    }

    private fun renderLoading() {
        binding.footerSection.root.isVisible = true
        binding.headerSection.root.isVisible = false
    }

    /**
     * The Loaded state's birthday value arrives here as monthlyIncome and goes to the adapter's
     * birthday parameter unchanged. The adapter must exist before setupRegistryUpdateData replaces
     * rows in it.
     */
    private fun renderSuccess(items: List<ProfileItem>, monthlyIncome: String) {
        val profileItemsWithoutCPFAndMaritalStatus = items.toMutableList().removeMaritalStatusAndCPF()
        initAdapter(profileItemsWithoutCPFAndMaritalStatus, monthlyIncome)
        setupRegistryUpdateData()
    }

    /**
     * Filters by exact label text. Either update mode removes the first "CPF" and "Estado Civil"
     * items, and plain mode removes "Renda Mensal". first throws NoSuchElementException when a
     * label is missing, so the loaded list must contain those labels.
     */
    private fun MutableList<ProfileItem>.removeMaritalStatusAndCPF(): MutableList<ProfileItem> {
        if (requestRegistrationUpdate || requiredRegistrationUpdate) {
            val cpf = first { it.label == "CPF" }
            this.remove(cpf)
            val maritalStatus = first { it.label == "Estado Civil" }
            this.remove(maritalStatus)
        } else {
            first {
                it.label == "Renda Mensal"
            }.also {
                remove(it)
            }
        }
        return this
    }

    private fun initAdapter(items: List<ProfileItem>, monthlyIncome: String) {
        // requireParentFragment throws IllegalStateException unless this fragment is nested in
        // another fragment.
        val fragment = requireParentFragment()
        val navController = findNavController()
        // editable is false in request mode and premium follows the required flag;
        // setupRegistryUpdateMode later sets both to true on this same adapter.
        adapter = ProfileAdapter(
            fragment = fragment,
            items = items.toMutableList(),
            birthday = monthlyIncome,
            navigate = { navController.safeNavigate(it) },
            editable = requestRegistrationUpdate.not(),
            premium = requiredRegistrationUpdate,
            notifyOnEdit = isFromNewSettings,
        )
        setAdapterInRecyclerView()
    }

    private fun setAdapterInRecyclerView() {
        binding.footerSection.root.isVisible = false
        binding.headerSection.root.isVisible = true
        binding.headerSection.itemList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The name is qualified because inside apply the bare name adapter refers to the
            // RecyclerView's own property.
            adapter = this@ProfileFragment.adapter
        }
    }

    /**
     * Runs only in required mode, after each load, and collects values that other screens left
     * behind. Each getter also overwrites its request field, so a missing value resets that field
     * to null and the cached profile value is used instead.
     */
    private fun setupRegistryUpdateData() {
        if (requiredRegistrationUpdate) {
            getProfessionAndUpdateItem()
            getMonthlyIncomeAndUpdateItem()
            getEmailAndUpdateItem()
            getPhoneAndUpdateItem()
            getAddressAndUpdateItem()
        }
    }

    private fun getAddressAndUpdateItem() {
        // Address and profession come back through the current back-stack entry's SavedStateHandle
        // under "endereco" and "profissao"; email, income and phone come from getSavedString.
        val entry = findNavController().currentBackStackEntry
        val addressFieldClicked =
            EditAction.ADDRESS

        val address = entry?.savedStateHandle?.get<ProfileAddress>("endereco")
        address?.let { address1 ->
            val label = getString(R.string.address)
            val item = ProfileItem(
                label = label,
                _entry = address1.toString(),
                action = addressFieldClicked
            )
            // The row's entry shows the address's toString; the request keeps the ProfileAddress
            // object itself.
            adapter?.replaceItem(label, item)
        }
        addressRequest = address
    }

    private fun getEmailAndUpdateItem() {
        val emailFieldClicked =
            EditAction.EMAIL

        val email = getSavedString(key = "email")
        email?.let { email1 ->
            val label = getString(R.string.email_profile)
            val item = ProfileItem(
                label = label,
                _entry = email1,
                action = emailFieldClicked
            )
            adapter?.replaceItem(label, item)
        }
        emailRequest = email
    }

    private fun getMonthlyIncomeAndUpdateItem() {
        val monthlyIncomeFieldClicked =
            EditAction.MONTHLY_INCOME

        val monthlyIncome =
            getSavedString(key = "renda mensal")
        monthlyIncome?.let { monthlyIncome1 ->
            val label = getString(R.string.monthly_income)
            val item = ProfileItem(
                label = label,
                _entry = monthlyIncome1,
                action = monthlyIncomeFieldClicked
            )
            adapter?.replaceItem(label, item)
        }
        monthlyIncomeRequest = monthlyIncome?.toDecimalAmount()?.toDouble()
    }

    private fun getPhoneAndUpdateItem() {
        val phoneFieldClicked = EditAction.PHONE

        val phone = getSavedString(key = "celular")
        phone?.let { phone1 ->
            val label = getString(R.string.phone)
            val item = ProfileItem(
                label = label,
                _entry = phone1,
                action = phoneFieldClicked
            )
            adapter?.replaceItem(label, item)
        }
        phoneRequest = phone
    }

    private fun getProfessionAndUpdateItem() {
        val entry = findNavController().currentBackStackEntry
        val professionFieldClicked =
            EditAction.PROFESSION
        val profession =
            entry?.savedStateHandle?.get<JobItemResponse>("profissao")
        // The row shows descricao while the request keeps codigoProfissao.
        profession?.let { jobResponse ->
            val label = getString(R.string.profession)
            val item = ProfileItem(
                label = label,
                _entry = jobResponse.descricao,
                action = professionFieldClicked
            )
            adapter?.replaceItem(label, item)
        }
        professionRequest = profession?.codigoProfissao
    }

    /**
     * Applies the required-mode button set without reading the flag fields, then rebinds the list.
     */
    private fun setupRegistryUpdateMode() {
        binding.headerSection.messageText.isVisible = false
        binding.headerSection.submitButton.isVisible = true
        binding.headerSection.rightButton.isVisible = false
        binding.headerSection.leftButton.isVisible = false

        (binding.headerSection.itemList.adapter as? ProfileAdapter)?.apply {
            // The as? cast skips this block when no ProfileAdapter is attached, for example before
            // the first load.
            editable = true
            premium = true
            // Rebinds every row from 0 to itemCount so each row redraws with the new editable and
            // premium values.
            notifyItemRangeChanged(0, itemCount, null)
        }
    }

    companion object {
        /** The keep-information button's click (also app.blockcard.ActionClickListener's case 8). */
        fun onKeepInformationClick(fragment: ProfileFragment, view: View) = with(fragment) {
            // The token screen is launched first and the flag is set right after; because the
            // result arrives later, gotoSuccessFragment sees the flag as true.
            launchPassword4DigitsRequest.applySlideUpTransition(requireActivity())
            isKeptCurrentData = true
        }

        /** The finish-update button's click (also DeepLinkClickListener's case 7). */
        fun onFinishUpdateClick(fragment: ProfileFragment, view: View) =
            fragment.launchPassword4DigitsRequest.applySlideUpTransition(fragment.requireActivity())
    }
}
