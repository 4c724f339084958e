/*
 * Shows the user's service packs as a paged, swipeable list and lets them switch to another pack.
 * The view model's state collectors feed render, which toggles the toolbar and the included
 * sections and fills listServicePacks, the shared list the adapter reads. Choosing a pack enables
 * the change button, which opens a confirmation bottom sheet with that pack and the stored terms.
 * Its CONFIRM_NEW_SERVICE_PACK result stores the pack id and starts the transaction token flow.
 * Only a successful token result with a non-null id launches the update collector for that id.
 */
package br.com.dorvolio.ib.settings.service_packs.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings

import br.com.dorvolio.ib.commons.R as CommonsR
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.service_packs.dialog.ConfirmActionBenefitsPackageBottomSheet

import app.ui.binding.ButtonBinding
import app.ui.support.PageIndicatorDecoration
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.servicepack.ServicePackAdapter
import app.settings.navigation.ServicePackViewModel
import settingsbinding.EmptyRootBinding
import settingsbinding.ScrollListButtonBinding
import settingsbinding.ServiceFormBinding
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showServiceUnavailable

/**
 * UI layer for the service pack(pacote de serviço) feature.
 */
class ServicePackFragment : SingleStateFragment<ServicePackState>() {
    override val viewModel by viewModel<ServicePackViewModel>()

    private val appNavigator: IAppNavigator by inject()
    /**
     * The id read here was set by the confirmation result listener just before launch, so a null
     * result, a failed result or a null id leaves the pack unchanged.
     */
    private val startForResult = registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
        if (result != null && result.isSuccess) {
            id?.let { servicePackId -> viewModel.launch { ServicePackUpdateCollector(viewModel, servicePackId).collect() } }
        }
    }

    /**
     * Grows across renders: the current pack, flagged isUserCurrentPackage, and the offered packs
     * are appended here, and each adapter is given this same list object.
     */
    private val listServicePacks = mutableListOf<ServicePackModel>()
    lateinit var binding: ServiceFormBinding
    /**
     * Set by the adapter's click callback; it stays null until a pack is reported, and
     * showBottomSheet does nothing while it is null.
     */
    private var selectedPackage: ServicePackModel? = null
    /**
     * Id of the pack confirmed in the bottom sheet, read again when the token flow returns.
     */
    private var id: Int? = null
    /**
     * Set when no current pack is returned; it is handed to the adapter at construction, so only
     * adapters built after the change see it.
     */
    private var updatePackNotIsShow: Boolean = false
    /**
     * Last terms delivered by SuccessTerms; if none have arrived yet, the bottom sheet receives
     * null under the TERMS key.
     */
    private var terms: TermsModelResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflaterView = inflater.inflate(R.layout.fragment_service_pack, container, false)

        // Builds the exception thrown when a required child is absent, naming the missing id by
        // its resource name.
        fun missingView(root: View, viewId: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))

        // Binds the included layouts one by one, failing on the first missing view
        val errorView = ViewBindings.findChildViewById<View>(inflaterView, R.id.layout_error)
            ?: throw missingView(inflaterView, R.id.layout_error)
        val retryButton = ViewBindings.findChildViewById<AppCompatButton>(errorView, CommonsR.id.btn_retry)
            ?: throw missingView(errorView, CommonsR.id.btn_retry)
        // The image, subtitle and title lookups keep no reference; they only check that the error
        // layout holds those views.
        ViewBindings.findChildViewById<ImageView>(errorView, CommonsR.id.error_image_view)
            ?: throw missingView(errorView, CommonsR.id.error_image_view)
        ViewBindings.findChildViewById<TextView>(errorView, CommonsR.id.error_subtitle)
            ?: throw missingView(errorView, CommonsR.id.error_subtitle)
        ViewBindings.findChildViewById<TextView>(errorView, CommonsR.id.error_title)
            ?: throw missingView(errorView, CommonsR.id.error_title)
        // Only the root and the retry button are kept from the error layout.
        val errorBinding = ButtonBinding(errorView as ConstraintLayout, retryButton)

        val loadingView = ViewBindings.findChildViewById<View>(inflaterView, R.id.layout_loading)
            ?: throw missingView(inflaterView, R.id.layout_loading)
        ViewBindings.findChildViewById<AppCompatImageView>(loadingView, R.id.imgShimmer)
            ?: throw missingView(loadingView, R.id.imgShimmer)
        val loadingBinding = EmptyRootBinding(loadingView as ConstraintLayout)

        val servicePackView = ViewBindings.findChildViewById<View>(inflaterView, R.id.layout_service_pack)
            ?: throw missingView(inflaterView, R.id.layout_service_pack)
        val changePackageButton =
            ViewBindings.findChildViewById<ButtonProgress>(servicePackView, R.id.button_change_my_package)
                ?: throw missingView(servicePackView, R.id.button_change_my_package)
        val servicePackList =
            ViewBindings.findChildViewById<RecyclerView>(servicePackView, R.id.recycler_view_service_pack)
                ?: throw missingView(servicePackView, R.id.recycler_view_service_pack)
        val alertSubtitle =
            ViewBindings.findChildViewById<AppCompatTextView>(servicePackView, R.id.text_view_alert_message_subtitle)
                ?: throw missingView(servicePackView, R.id.text_view_alert_message_subtitle)
        val servicePackBinding = ScrollListButtonBinding(
            servicePackView as NestedScrollView,
            changePackageButton,
            servicePackList,
            alertSubtitle
        )

        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(inflaterView, R.id.toolbar)
            ?: throw missingView(inflaterView, R.id.toolbar)

        // Must be assigned before onViewCreated, since setupActions and every render reach the
        // views through it.
        binding = ServiceFormBinding(
            inflaterView as ConstraintLayout,
            errorBinding,
            loadingBinding,
            servicePackBinding,
            toolbar
        )
        return inflaterView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared for each new view so packs from an earlier view are not appended a second time
        // when the state collector runs again.
        listServicePacks.clear()
        // Each state the collector emits is drawn by render.
        viewModel.launch { ServicePackStateCollector(viewModel).collect() }
        setupActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the pack under the same key that showBottomSheet writes; a missing pack leaves id
        // null, and the token flow still starts, but its success then triggers no update.
        setFragmentResultListener("CONFIRM_NEW_SERVICE_PACK") { _, bundle ->
            val servicePack = bundle.getParcelable<ServicePackModel>("BENEFITS PACKAGE DATA")
            id = servicePack?.id
            startForResult.applySlideUpTransition(requireActivity())
        }
        // Reopens the confirmation bottom sheet with the current selection and terms.
        setFragmentResultListener("TERMS_ACTION") { _, _ -> showBottomSheet() }
    }

    private fun setupActions() {
        binding.apply {
            toolbar.setBackButtonClick {
                requireActivity().onBackPressed()
            }
            // Retry reloads by running the state collector again.
            headerView.button.setOnClickAction {
                viewModel.launch { ServicePackStateCollector(viewModel).collect() }
            }
            // Its enabled state follows the last pack the adapter reported.
            secondSection.buttonProgress.setButtonClick {
                showBottomSheet()
            }
        }
    }

    private fun showBottomSheet() {
        selectedPackage?.let {
            // Builds a new model from only id, packName, value and benefits, so other fields of
            // the selection, such as isUserCurrentPackage, are not carried over.
            val serviceModel = ServicePackModel(it.id, it.packName, it.value, it.benefits)
            val bottomSheet = ConfirmActionBenefitsPackageBottomSheet()
            bottomSheet.arguments = Bundle().apply {
                putParcelable("BENEFITS PACKAGE DATA", serviceModel)
                putParcelable("TERMS", terms)
            }
            bottomSheet.show(parentFragmentManager, "ServicePackFragment")
        }
    }

    /**
     * States other than these seven are ignored.
     */
    override fun render(state: ServicePackState) = when (state) {
        is ServicePackState.Error -> state.render()
        is ServicePackState.Loading -> state.render()
        is ServicePackState.Success -> state.render()
        is ServicePackState.Empty -> state.render()
        is ServicePackState.ErrorUpdatePack -> state.render()
        is ServicePackState.SuccessPackActually -> state.render()
        is ServicePackState.SuccessTerms -> state.render()
        else -> Unit
    }

    private fun ServicePackState.Error.render() {
        renderError(message)
    }

    private fun ServicePackState.Loading.render() {
        renderLoading()
    }

    private fun ServicePackState.Success.render() {
        renderSuccess(servicePacks)
    }

    private fun ServicePackState.Empty.render() {
        // An empty result leaves this screen for the success fragment instead of drawing anything.
        val action = ActionOnlyNavDirections(R.id.action_servicePackFragment_to_servicePackSuccessFragment)
        this@ServicePackFragment.findNavController()
            .navigate(action)
    }

    private fun ServicePackState.ErrorUpdatePack.render() {
        renderErrorUpdatePack(null)
    }

    private fun ServicePackState.SuccessPackActually.render() {
        renderSuccessPackActually(servicePack)
    }

    private fun ServicePackState.SuccessTerms.render() {
        renderSuccessTerms(termsModel)
    }

    private fun renderError(error: String) {
        when {
            // An empty message shows the service-unavailable notice instead, and its action backs
            // out of the screen.
            error.isEmpty() -> {
                showServiceUnavailable(requireActivity()::onBackPressed)
            }
            else -> {
                // The toolbar and headerView, which holds the retry button, are shown, but the
                // message itself is not put into any view.
                binding.apply {
                    toolbar.isVisible = true
                    headerView.root.isVisible = true
                    secondSection.scrollView.isVisible = false
                    firstSection.rootView.isVisible = false
                }
            }
        }
    }

    private fun renderLoading() {
        // Hides the toolbar so that firstSection is the only visible section.
        binding.apply {
            toolbar.isVisible = false
            headerView.root.isVisible = false
            firstSection.rootView.isVisible = true
            secondSection.scrollView.isVisible = false
        }
    }

    private fun renderSuccess(servicePacks: List<ServicePackModel?>) {
        servicePacks.forEach {
            // A pack is added when the list is empty or when its id differs from the first entry's
            // id, and nulls are never added. Only copies of the first entry are filtered out.
            // Example: list [3] with incoming [1, 3, 5] gives [3, 1, 5]. An empty list with
            // incoming [1, 2, 2] gives [1, 2, 2].
            if (listServicePacks.isEmpty() ||
                (it != null && listServicePacks[0].id != it.id)
            ) it?.let { it1 -> listServicePacks.add(it1) }
        }
        binding.apply {
            toolbar.isVisible = true
            headerView.root.isVisible = false
            secondSection.scrollView.isVisible = true
            firstSection.rootView.isVisible = false
            secondSection.recyclerView.apply {
                PagerSnapHelper().attachToRecyclerView(this)
                addItemDecoration(
                    PageIndicatorDecoration(
                        ContextCompat.getColor(requireContext(), CommonsR.color.primary),
                        ContextCompat.getColor(
                            requireContext(), CommonsR.color.primary
                        )
                    )
                )

                // A new adapter over the shared list is created on every Success, taking
                // updatePackNotIsShow as it is at this moment.
                adapter = ServicePackAdapter(listServicePacks, updatePackNotIsShow, requireContext()) {
                    selectedPackage = it
                    // The button is enabled only while the reported pack is marked selected, so a
                    // deselection disables it while selectedPackage still holds the last pick.
                    binding.secondSection.buttonProgress.setButtonEnabled(it.selected)
                }
            }
        }
    }

    private fun renderErrorUpdatePack(error: String?) {
        showErrorDialog(error.orEmpty())
    }

    private fun renderSuccessPackActually(servicePackModel: ServicePackModel?) {
        // The current pack is appended with isUserCurrentPackage set. It becomes list[0], the
        // reference for the filter in renderSuccess, only if the list was empty.
        if (servicePackModel !== null) {
            listServicePacks.add(servicePackModel.copy(isUserCurrentPackage = true))
        } else {
            updatePackNotIsShow = true
        }
        // The alert text is shown only when no current pack came back.
        binding.secondSection.textView.isVisible = (servicePackModel !== null).not()
        // Terms are requested only after the current pack has been handled.
        viewModel.launch { ServicePackTermsCollector(viewModel).collect() }
    }

    private fun renderSuccessTerms(termsModel: TermsModelResponse?) {
        // Only stored here; showBottomSheet reads it when it builds the sheet's arguments.
        this.terms = termsModel
    }
}
