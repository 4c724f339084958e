/*
 * Shows the available service packs in a snapping carousel and lets the user switch packs through
 * a two-step confirmation. The view model's states reach render, which toggles the loader and then
 * either fills the list or shows an error sheet. Tapping next starts the transaction token flow. A
 * successful token result asks ProductsActivity to launch token validation, and an OK validation
 * result hands the pack to the view model as an action. The chosen pack and the current pack id
 * are kept in fields so they are still available when these results arrive.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentServiceBasketBinding
import br.com.dorvolio.ib.signup.products.ProductsActivity
import app.ui.support.PageIndicatorDecoration
import app.form.setFragmentWindowFlags
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.servicepack.action.ServicePackAdapter
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class ServicePackFragment : SingleStateFragment<ServicePackUiState>() {

    override val viewModel: ServicePackViewModel by viewModel()

    private val binding: FragmentServiceBasketBinding by viewBinding(FragmentServiceBasketBinding::bind)

    private val appNavigator: IAppNavigator by inject()
    private val pageSnap: PagerSnapHelper = PagerSnapHelper()

    /**
     * Set by the adapter's selection callback and null until the user taps a pack.
     */
    private var packSelected: ServicePackModel? = null
    /**
     * Copied from the success state. Null means no pack is held yet, and that decides which action
     * onValidationResult launches.
     */
    private var servicePackActuallyId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()

    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, before it starts.
     */
    private val startForResult = registerForActivityResult(
        TransactionTokenContract(appNavigator)
    ) { result ->
        onTransactionResult(this, result)
    }

    private val startValidationPackage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onValidationResult(this, result)
    }

    private fun hideLoading() {
        binding.progress.hide()
        binding.constraint.visibility = View.VISIBLE
        binding.ivBackground.visibility = View.VISIBLE
        setFragmentWindowFlags(false)
    }

    /**
     * The message is ignored, so every error shows the same fixed modal.
     */
    private fun renderError(message: String) {
        hideLoading()
        showBottomSheet()
    }

    private fun renderSuccess(
        servicePacks: List<ServicePackModel>,
        servicePackActuallyId: Int?
    ) {
        hideLoading()
        this.servicePackActuallyId = servicePackActuallyId
        binding.rvPackService.apply {
            // The snap helper stops scrolling on a single pack, and the decoration draws the page
            // indicator with an inactive and an active colour.
            pageSnap.attachToRecyclerView(this)
            val padding = PageIndicatorDecoration(
                inactiveColor = ContextCompat.getColor(requireContext(), R.color.color_blue_02),
                activeColor = ContextCompat.getColor(requireContext(), R.color.gray_a1),
            )
            addItemDecoration(padding)
        }.adapter = ServicePackAdapter {
            packSelected = it
            binding.buttonNextScreen.setButtonEnabled(true)
        }.apply {
            submitList(servicePacks)
        }
    }

    private fun setListener() {
        binding.buttonNextScreen.setButtonClick {
            // Example: with current id 3, selecting pack 3 does nothing, while selecting pack 5 or
            // selecting nothing starts the flow. With no current id and no selection, both sides
            // are null and nothing happens.
            val actualPackId = servicePackActuallyId
            val selectedPack = packSelected

            // The token flow only starts when a pack other than the current one is selected
            if (actualPackId != selectedPack?.id) {
                startForResult.applySlideUpTransition(requireActivity())
            }
        }
    }

    private fun showBottomSheet() {
        showModalError(
            icon = R.drawable.ic_pack_attencion,
            title = getString(R.string.dont_possible_selected_pack),
            description = getString(R.string.dont_possible_selected_pack_description),
            textButtonDefault = "Entendi"
        ) {

        }
    }

    /**
     * Hides the content and background behind the progress indicator and passes true to
     * setFragmentWindowFlags, and hideLoading reverses each of these steps.
     */
    private fun showLoading() {
        binding.progress.show()
        binding.constraint.visibility = View.GONE
        binding.ivBackground.visibility = View.GONE
        setFragmentWindowFlags(true)
    }

    override fun render(state: ServicePackUiState) {
        when (state) {
            is ServicePackUiState.LoadingState -> renderLoading()
            is ServicePackUiState.SuccessState -> renderSuccess(
                state.servicePacks, state.servicePackActuallyId
            )

            is ServicePackUiState.IdleState -> renderSuccessUpdate()
            is ServicePackUiState.Error -> renderError(state.message)
        }
    }

    private fun renderLoading() {
        showLoading()
    }

    private fun renderSuccessUpdate() {
        hideLoading()
    }

    /**
     * Inflates the layout itself, and the binding delegate then binds to this returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_service_basket, container, false)

    private fun onTransactionResult(
        fragment: ServicePackFragment,
        result: TransactionTokenResult?
    ) {
        // Only an explicit success continues, so a null or failed result ends the flow without any
        // message.
        if (result?.isSuccess == true) {
            // The host is cast to ProductsActivity, so any other host activity throws
            // ClassCastException here.
            val activity = fragment.requireActivity() as ProductsActivity
            activity.launchTokenValidation(
                fragment.startValidationPackage
            )
        }
    }

    private fun onValidationResult(fragment: ServicePackFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // With a current pack, ServicePackFlowCollector gets the selected id, or the current
            // id if nothing was selected. Without a current pack, SelectServicePackAction gets the
            // selected model, and nothing is launched if no pack was chosen.
            if (fragment.servicePackActuallyId != null) {
                fragment.viewModel.launch(
                    ServicePackFlowCollector(
                        fragment.viewModel,
                        fragment.packSelected?.id ?: fragment.servicePackActuallyId!!
                    )
                )
            } else {
                fragment.packSelected?.let {
                    fragment.viewModel.launch(
                        SelectServicePackAction(fragment.viewModel, it)
                    )
                }
            }
        }
    }

}
