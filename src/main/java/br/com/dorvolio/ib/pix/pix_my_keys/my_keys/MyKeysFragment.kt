/*
 * Shows the user's Pix keys from view-model states and runs each key action through two
 * confirmations. A tapped key opens either an options sheet or a claim question dialog. Delete,
 * accept and decline each first launch a TransactionTokenContract screen; on success, the hosting
 * HomePixActivity launches a token validation, and only a RESULT_OK from that reaches the view
 * model. render turns each MyKeysState into view and analytics updates. claimId is the state
 * shared between the claim dialog and the later accept or decline callbacks.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics2.AnalyticsHelper

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse
import br.com.dorvolio.ib.commons.models.PixKeyStatus
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentMyKeysBinding
import br.com.dorvolio.ib.pix.databinding.LayoutDialogPixKeyOptionsBinding
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.form.formatDocument
import app.form.formatPhone
import app.form.registerBackAction
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showQuestionDialog
import app.form.showServiceUnavailable
import app.form.viewBinding

import app.navigation.IAppNavigator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import talvizo.ui.PixKeyListAdapter
import talvizo.ConfirmDeleteAction
import talvizo.ShowConfirmAction
import talvizo.DismissAction
import talvizo.ShareKeyAction

import appsflyer.cache.AnalyticsEvent

import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

/**
 * Each launcher below is registered as a field initializer, which meets the AndroidX rule that
 * result launchers be registered before the fragment is started.
 */
class MyKeysFragment : SingleStateFragment<MyKeysState>(), AnalyticsHelper {

    private val binding by viewBinding(FragmentMyKeysBinding::bind)
    override val viewModel: MyKeysViewModel by viewModel()
    private val appNavigator by inject<IAppNavigator>()

    private var adapter: PixKeyListAdapter? = null
    /**
     * Written by acceptPortability before the accept or decline flow starts and read only in their
     * result callbacks, so it holds the claim of the last dialog shown; it is empty when the
     * response has no claimId.
     */
    private var claimId: String = ""

    /**
     * Starts the delete flow. On token success it chains to the delete validation; any other
     * result passes an empty id to onRequestAddKey, the same call that onClickDelete makes with
     * the chosen key's id.
     */
    private val startForResult: ActivityResultLauncher<Int> =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            when (result) {
                is TransactionTokenResult.Success ->
                    callTokenValidation(startValidationMyKeysDelete)

                else ->
                    viewModel.onRequestAddKey("")
            }
        }

    /**
     * Only RESULT_OK triggers removal; a cancelled validation leaves the keys untouched.
     */
    private val startValidationMyKeysDelete: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.onRequestRemoveKey()
        }

    private val startValidationMyKeysAccept: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.onRequestAcceptKey(claimId)
        }

    private val startValidationMyKeysDecline: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.onRequestDeclineKey(claimId)
        }

    /**
     * Unlike the delete launcher, a failed or cancelled token here does nothing.
     */
    private val startForResultAccept: ActivityResultLauncher<Int> =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            when (result) {
                is TransactionTokenResult.Success ->
                    callTokenValidation(startValidationMyKeysAccept)
                else -> Unit
            }
        }

    private val startForResultDecline: ActivityResultLauncher<Int> =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            when (result) {
                is TransactionTokenResult.Success ->
                    callTokenValidation(startValidationMyKeysDecline)
                else -> Unit
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_keys, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        // The account fields are written to the SavedStateHandle after super, so they can be
        // restored when the process is recreated.
        super.onSaveInstanceState(outState)
        viewModel.savedStateHandle["ACCOUNT_KEY"] = viewModel.account.accountNumber
        viewModel.savedStateHandle["BRANCH_KEY"] = viewModel.account.branchCode
    }

    private fun acceptPortability(keyPixResponses: PixKeyResponse) {
        claimId = keyPixResponses.claimId.orEmpty()
        // Lowercasing only the first character lets the title sit mid-sentence; a title like
        // "Portabilidade" would read "Validar portabilidade".
        val status = keyPixResponses.status?.title?.replaceFirstChar { it.lowercase() }
        // The two VALIDAR statuses get "Validar" wording. Every other status, null included, gets
        // "Pedido de" wording. Both branches wire the same accept and decline launchers.
        if (keyPixResponses.status in listOf(
                PixKeyStatus.VALIDAR_PORTABILIDADE,
                PixKeyStatus.VALIDAR_REIVINDICACAO
            )
        ) {
            showQuestionDialog(
                "Validar $status",
                keyPixResponses.claimMessage.orEmpty(),
                "Deseja aceitar a validação de $status?",
                onClickButtonYes = {
                    startForResultAccept.applySlideUpTransition(requireActivity())
                },
                onClickButtonNo = {
                    startForResultDecline.applySlideUpTransition(requireActivity())
                }
            )
        } else {
            showQuestionDialog(
                "Pedido de $status",
                keyPixResponses.claimMessage.orEmpty(),
                "Deseja aceitar a solicitação de $status?",
                onClickButtonYes = {
                    startForResultAccept.applySlideUpTransition(requireActivity())
                },
                onClickButtonNo = {
                    startForResultDecline.applySlideUpTransition(requireActivity())
                }
            )
        }
    }

    private fun callTokenValidation(startTokenValidation: ActivityResultLauncher<Intent>) {
        (requireActivity() as HomePixActivity).launchTokenValidation(startTokenValidation)
    }

    override fun render(state: MyKeysState) {
        when (state) {
            is MyKeysState.IdleState -> renderEmpty()
            is MyKeysState.ErrorState -> renderError(state.message)
            is MyKeysState.KeysLoaded -> renderSuccess(
                state.sections,
                state.keys
            )
            is MyKeysState.PortabilityAccepted -> refreshKeys()
            is MyKeysState.PortabilityDeclined -> refreshKeys()
            is MyKeysState.LoadingChanged -> setupSwipeRefresh(state.loading)
            is MyKeysState.LoadingStarted -> binding.shimmerLayout.root.isVisible = state.loading
        }
    }

    private fun renderEmpty() {
        val includeBinding = binding.layoutMyKeys
        // setupViews hides the shimmer first, so the empty view replaces it rather than stacking
        // with it.
        setupViews()
        includeBinding.talviZoEmptyView.isVisible = true
        includeBinding.talviZoRecycler.isVisible = false
    }

    private fun renderError(error: String) {
        // An empty message falls back to the generic service-unavailable screen. In both branches,
        // closing the dialog finishes the activity, and the error is tracked and dispatched either
        // way.
        if (error.isEmpty()) {
            showServiceUnavailable(requireActivity()::finish)
        } else {
            showErrorDialog(
                error,
                onClose = requireActivity()::finish
            )
        }
        AnalyticsHelper.trackError(requireContext(), error, AnalyticsEvent.PIX_MY_KEYS)
        AnalyticsHelper.trackFlowFinished(requireContext(), AnalyticsEvent.PIX_MY_KEYS)
        AnalyticsHelper.dispatch(requireContext())
    }

    private fun renderSuccess(sections: List<PixKeyItem>, keys: List<PixKeyResponse>) {
        val includeBinding = binding.layoutMyKeys
        setupViews()
        includeBinding.talviZoEmptyView.isVisible = false
        includeBinding.talviZoRecycler.isVisible = true

        // The adapter is created once with showDialogs as its tap callback. Later loads swap its
        // items and redraw every row.
        adapter?.let {
            it.items = sections
            it.notifyDataSetChanged()
        } ?: let {
            adapter = PixKeyListAdapter(sections, ::showDialogs)
        }

        // The layout manager and adapter are reassigned on every load, so the recycler always
        // points at the current adapter.
        includeBinding.talviZoRecycler.layoutManager = LinearLayoutManager(this.requireContext())
        includeBinding.talviZoRecycler.adapter = adapter
        AnalyticsHelper.trackSuccess(requireContext(), AnalyticsEvent.PIX_MY_KEYS)
        AnalyticsHelper.trackFlowFinished(requireContext(), AnalyticsEvent.PIX_MY_KEYS)
        AnalyticsHelper.dispatch(requireContext())
    }

    private fun setupSwipeRefresh(loading: Boolean) {
        binding.swipeRefresh.isRefreshing = loading
        // Window flags follow the same loading flag as the refresh spinner.
        setFragmentWindowFlags(loading)
    }

    private fun setupViews() {
        binding.swipeRefresh.isVisible = true
        binding.layoutMyKeys.root.isVisible = true
        binding.shimmerLayout.root.isVisible = false
    }

    private fun showDialogs(pixKeyResponse: PixKeyResponse) {
        // Keys in section "Cadastrada" get the share and delete sheet. Any other section is
        // treated as a pending claim.
        if (pixKeyResponse.section == "Cadastrada") {
            val onClickDelete: (String) -> Unit = { id ->
                startForResult.applySlideUpTransition(requireActivity())
                viewModel.onRequestAddKey(id) // chave selecionada
            }
            val dialogFoto = BottomSheetDialog(
                requireContext(), R.style.BottomSheetPixKeyOptions
            )
            // Inside this block, binding is the sheet's own layout and shadows the fragment
            // property.
            val binding = LayoutDialogPixKeyOptionsBinding.inflate(LayoutInflater.from(requireContext()))
            dialogFoto.setContentView(binding.root)
            // keyType must be non-null, and key must be non-null for the CPF, phone and CNPJ
            // cases, or the !! throws.
            binding.pixKeyIcon.setImageResource(pixKeyResponse.keyType!!.iconID)
            binding.pixKeyTypeDesc.text = pixKeyResponse.keyType!!.description

            // The format is chosen by the description text. A CPF key gets formatDocument, and any
            // unmatched description shows the raw key.
            val pixKey = when (pixKeyResponse.keyType!!.description) {
                "Chave de CPF" -> pixKeyResponse.key!!.formatDocument()
                "Número de celular" -> pixKeyResponse.key!!.formatPhone()
                "Chave de CNPJ" -> pixKeyResponse.key!!.formatDocument()
                else -> pixKeyResponse.key
            }

            binding.pixKeyDesc.text = pixKey

            binding.btnShare.setOnClickAction(ShareKeyAction(this, pixKeyResponse))
            // ShowConfirmAction receives the sheet binding, not the fragment's.
            binding.btnDelete.setOnClickAction(ShowConfirmAction(binding, this))
            // The delete callback, the key and the sheet itself are passed on, so the confirm
            // action can start deletion and close the sheet.
            binding.btnYes.setOnClickAction(ConfirmDeleteAction(onClickDelete, pixKeyResponse, dialogFoto))
            binding.btnNo.setOnClickAction(DismissAction(dialogFoto))

            dialogFoto.show()
        } else {
            acceptPortability(pixKeyResponse)
        }
    }

    override fun configureBindings() {
        // Pull-to-refresh reloads through loadTalviZo, while the first load goes through
        // onInitKeys in fetch.
        binding.swipeRefresh.setOnRefreshListener { refreshKeys() }
        // Back and close both finish the whole activity instead of popping this fragment.
        registerBackAction {
            requireActivity().finish()
        }
        binding.layoutMyKeys.btnClose.setOnClickAction { requireActivity().finish() }
        binding.layoutMyKeys.btnAddKey.setOnClickAction {
            navigate(
                ActionOnlyNavDirections(
                    R.id.action_myKeysFragment_to_homeGenerateKeysFragment
                )
            )
            // The analytics event is logged after navigation has been requested.
            logEvent("pix_minhas_chaves_adicionar")
        }
    }

    override fun fetch() {
        viewModel.onInitKeys()
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    private fun refreshKeys() {
        viewModel.loadTalviZo()
    }
}
