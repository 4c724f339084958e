/*
 * Collects the user's reason for closing the account and then runs the closure through a chain of
 * screens and activity results. The reason list is read as JSON from remote config and shown in a
 * bottom sheet. Picking a reason stores it on the view model and enables the button. The button
 * runs FetchTorvovanAction, and its state returns through render: the "torvovan" destination opens
 * the pendence screen, and any other destination launches the transaction token contract. A token
 * Success passes startValidationDeleteAccount to MyAccountActivity, and only a RESULT_OK from it
 * runs DeleteAccountAction, whose response opens the success or pendence screen.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.LanralorAccountResponse
import br.com.dorvolio.ib.commons.models.ClosureReasonModel
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import closereason.ActionLanralorReasonFragmentToLanralorPendenceFragment
import closereason.ActionLanralorReasonFragmentToLanralorSuccessFragment
import closereason.LanralorReasonFragmentArgs
import closereason.ClosureReasonAdapter
import closereason.ClosureReasonViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsbinding.CardButtonBinding
import app.form.navigateSafely
import app.form.setOnClickAction
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorMessage
import app.form.showServiceUnavailable
import java.util.ArrayList
import java.util.Locale
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.storage2.SharedPrefsStore
import app.prefs.PreferencesManager
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract

/**
 * Single-state fragment: each LanralorReasonState the view model emits arrives in render, which
 * routes it to one handler.
 */
class LanralorReasonFragment : SingleStateFragment<LanralorReasonState>() {

    /**
     * Built by hand in onCreateView, so touching it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardButtonBinding
    /**
     * Replaced on every showDialog call; onAdapterClick dismisses it, so a reason click must come
     * from a sheet that showDialog opened.
     */
    lateinit var dialog: BottomSheetDialog

    override val viewModel: ClosureReasonViewModel by viewModel()
    private val args: LanralorReasonFragmentArgs by navArgs()
    private val appNavigator: IAppNavigator by inject()
    /**
     * Lazy because requireContext needs an attached fragment; it is only used to remove the
     * per-document flag after a successful deletion.
     */
    private val prefBoolean by lazy { SharedPrefsStore<Boolean>(requireContext()) }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment reaches STARTED; the result goes to the companion's onStartForResult
     * together with this fragment.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result -> onStartForResult(this, result) }

    /**
     * Launched by MyAccountActivity after a token Success; any result code other than RESULT_OK is
     * ignored, so the deletion never starts.
     */
    private val startValidationDeleteAccount =
        registerForActivityResult((ActivityResultContracts.StartActivityForResult())) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                viewModel.launch { DeleteAccountAction(viewModel).run() }
            }
        }

    /**
     * Consumes DeleteSuccess: a successful response goes to the success screen, and any other
     * response sends its validations to the pendence screen.
     */
    private fun deleteAccountSuccess(lanralorAccountResponse: LanralorAccountResponse) {
        if (lanralorAccountResponse.success) {
            val documentNumber = PreferencesManager.storage.get<String>("session.document_number", String::class)
            // commit writes synchronously, so the "hasCheck-" key for this document number is gone
            // before navigation leaves the screen.
            prefBoolean.preferences.edit()
                .remove("hasCheck-$documentNumber").commit()
            val direction =
                ActionLanralorReasonFragmentToLanralorSuccessFragment(
                    viewModel.userName
                )
            findNavController().navigateSafely(direction)
        } else {
            // Pairs the account value received in the nav args with the server's validations, the
            // same argument shape torvovanSuccess uses.
            val direction =
                ActionLanralorReasonFragmentToLanralorPendenceFragment(
                    args.valueAccount, lanralorAccountResponse.validations.toTypedArray()
                )
            findNavController().navigateSafely(direction)
        }
    }

    /**
     * Invoked by the ClosureReasonAdapter callback; position is both the stored selectedIndex and
     * the value recorded under "Filtros" for the closure event.
     */
    fun onAdapterClick(
        actionReason: String?,
        position: Int,
        descriptionReason: String
    ) {
        val binding = this.binding
        // The selection is kept on the view model, not the view, so onViewCreated can restore it
        // after the view is recreated.
        viewModel.selectedIndex = position
        viewModel.selectedDescription = descriptionReason
        viewModel.selectedReason = actionReason
        binding.secondText.text = actionReason
        // The button is enabled only here and in onViewCreated when a reason was already chosen.
        binding.buttonProgress.isEnabled = true
        dialog.dismiss()
        // Records the chosen position and then calls addDataIfPresent, both for the
        // MY_ACCOUNT_CLOSURE event.
        AppsFlyerCacheStore.apply {
            putValue(
                requireContext(),
                AnalyticsEvent.MY_ACCOUNT_CLOSURE,
                "Filtros",
                position
            )
            addDataIfPresent(
                requireContext(),
                AnalyticsEvent.MY_ACCOUNT_CLOSURE
            )
        }
    }

    /**
     * Consumes Navigation states; pendencies are only read for the "torvovan" destination.
     */
    private fun torvovanSuccess(to: String, torvovanValidation: List<TorvovanValidation>?) {
        if (to == "torvovan") {
            if (torvovanValidation != null) {

                val direction =
                    ActionLanralorReasonFragmentToLanralorPendenceFragment(
                        args.valueAccount,
                        torvovanValidation.toTypedArray()
                    )
                findNavController().navigateSafely(direction)
            }
            // Returning here keeps the token flow from starting for the "torvovan" destination,
            // even when the torvovan list is null and nothing is shown.
            return
        }

        // Every destination other than "torvovan" leads to the transaction token step.
        startForResult.applySlideUpTransition(requireActivity())
    }

    override fun render(state: LanralorReasonState) {
        when (state) {
            is LanralorReasonState.TorvovanError -> renderError(state.message)
            is LanralorReasonState.Loading -> renderLoading(state.loading)
            is LanralorReasonState.Navigation -> torvovanSuccess(state.navigationDestination, state.pendencies)
            is LanralorReasonState.DeleteSuccess -> deleteAccountSuccess(state.lanralorAccountResponse)
            is LanralorReasonState.DeleteError -> renderErrorDelete(state.message)
        }
    }

    /**
     * An empty message falls back to the default unavailable screen; the failure is recorded with
     * the message either way.
     */
    private fun renderError(message: String) {
        if (message.isEmpty()) showDefaultServiceUnavailable()
        else requireActivity().showErrorMessage(message, onFinish = {})
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.MY_ACCOUNT_CLOSURE
        )
    }


    private fun renderErrorDelete(message: String) {
        // The delete failure closes the activity once the user acknowledges it. A torvovan failure
        // only shows the message.
        if (message.isEmpty()) showServiceUnavailable { requireActivity().finish() }
        else requireActivity().showErrorMessage(message, onFinish = {
            requireActivity().finish()
        })
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.MY_ACCOUNT_CLOSURE
        )
    }

    /**
     * The window flags and the button spinner follow the same flag, so they switch on and off
     * together.
     */
    private fun renderLoading(loading: Boolean) {
        setFragmentWindowFlags(loading)
        binding.buttonProgress.isLoading = loading
    }

    /**
     * super.configureBindings runs first, then the card, button and toolbar listeners are attached
     * to the hand-built binding.
     */
    override fun configureBindings() {
        super.configureBindings()
        binding.cardView.setOnClickAction {
            showDialog()
        }

        binding.buttonProgress.setButtonClick {
            // The fetch runs in the view model's scope, and its outcome returns through render as
            // Navigation, TorvovanError or Loading.
            viewModel.launch { FetchTorvovanAction(viewModel).run() }
        }

        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Inflates the layout and assembles CardButtonBinding by hand; views that are looked up but
     * not kept must still exist, or requireChildView throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_lanralor_reason, container, false)
        val button = root.requireChildView<ButtonProgress>(R.id.button)
        val buttonReason = root.requireChildView<CardView>(R.id.buttonReason)
        root.requireChildView<ImageView>(R.id.ic_arrow_ted)
        root.requireChildView<ProgressBar>(R.id.progress)
        root.requireChildView<NestedScrollView>(R.id.scroll)
        val textReason = root.requireChildView<TextView>(R.id.textReason)
        val textSubtitle = root.requireChildView<TextView>(R.id.textSubtitle)
        val toolbar = root.requireChildView<DefaultToolbar>(R.id.toolbar)

        // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        binding = CardButtonBinding(
            root as ConstraintLayout,
            button,
            buttonReason,
            textSubtitle,
            textReason,
            toolbar,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the client's first name with only its initial in upper case
        val nameTail = viewModel.userName.substring(1)
        val firstNameTail = nameTail.substringBefore(" ").lowercase(Locale.getDefault())
        // Example: "MARIA DA SILVA" gives tail "ARIA", lowercased to "aria", and the result
        // "Maria"; a one-word "ANA" gives "Ana". userName must be non-empty, because substring(1)
        // throws on an empty string.
        val firstName = viewModel.userName.substring(0, 1) + firstNameTail
        binding.firstText.text =
            firstName + ",\n\nPara melhorarmos nossos serviços, gostaríamos de saber o motivo do encerramento:"
        // Restores a reason chosen before the view was recreated, together with the enabled
        // button.
        if (viewModel.selectedReason != null) {
            binding.secondText.text = viewModel.selectedReason
            binding.buttonProgress.isEnabled = true
        }
    }

    /**
     * Reuses the pendence bottom-sheet layout as a reason picker by hiding buttonsGroup and
     * showing the list; both callbacks default to no-ops, and configureBindings passes neither.
     */
    private fun showDialog(
        onButtonClick: () -> Unit = {},
        onFinish: () -> Unit = {},
    ): Dialog {
        dialog = BottomSheetDialog(requireContext(), br.com.dorvolio.ib.settings.R.style.BaseBottomSheetDialog)
        val viewBehavior: View = LayoutInflater.from(requireContext())
            .inflate(br.com.dorvolio.ib.settings.R.layout.bottom_dialog_lanralor_pendence, null, false)
        // The pix card acts as the positive button; with the default callback, a click on it only
        // dismisses the sheet.
        val buttonPositive =
            viewBehavior.requireChildView<CardView>(br.com.dorvolio.ib.settings.R.id.button_pix)
        // These lookups keep no reference; they only make a missing view fail right away.
        viewBehavior.requireChildView<CardView>(br.com.dorvolio.ib.settings.R.id.button_ted)
        val group = viewBehavior.requireChildView<Group>(br.com.dorvolio.ib.settings.R.id.buttonsGroup)
        viewBehavior.requireChildView<Guideline>(br.com.dorvolio.ib.settings.R.id.guideleft)
        viewBehavior.requireChildView<Guideline>(br.com.dorvolio.ib.settings.R.id.guideright)
        viewBehavior.requireChildView<ImageView>(br.com.dorvolio.ib.settings.R.id.ic_arrow)
        viewBehavior.requireChildView<ImageView>(br.com.dorvolio.ib.settings.R.id.ic_arrow_ted)
        viewBehavior.requireChildView<AppCompatImageView>(br.com.dorvolio.ib.settings.R.id.icPix)
        viewBehavior.requireChildView<AppCompatImageView>(br.com.dorvolio.ib.settings.R.id.icTed)
        viewBehavior.requireChildView<ImageView>(br.com.dorvolio.ib.settings.R.id.imageView)
        val recyclerView = viewBehavior.requireChildView<RecyclerView>(br.com.dorvolio.ib.settings.R.id.recyclerView)
        val textTitle = viewBehavior.requireChildView<TextView>(br.com.dorvolio.ib.settings.R.id.textTitle)
        viewBehavior.requireChildView<TextView>(br.com.dorvolio.ib.settings.R.id.textTitlePix)
        viewBehavior.requireChildView<TextView>(br.com.dorvolio.ib.settings.R.id.textTitleTed)
        buttonPositive.setOnClickAction {
            onButtonClick()
            dialog.dismiss()
        }

        dialog.setContentView(viewBehavior as ConstraintLayout)
        dialog.show()
        group.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        textTitle.text = "Motivo do Encerramento"

        // Generic types are erased at runtime, so Gson needs this parameterized
        // ArrayList<ClosureReasonModel> Type to build the list elements.
        val listType = TypeToken.getParameterized(ArrayList::class.java, ClosureReasonModel::class.java).type

        // Any exception while parsing or casting, including a null result, yields an empty list,
        // so the sheet still opens with no rows.
        val list = try {
            Gson().fromJson<Any?>(
                RemoteConfigManager.getString(
                    "closure_reason"
                ),
                listType
            ) as List<ClosureReasonModel>
        } catch (e: Exception) {
            emptyList()
        }

        // Each row click is forwarded to onAdapterClick, which stores the reason and closes this
        // sheet.
        recyclerView.adapter = ClosureReasonAdapter(
            list,
        ) { action, position, description ->
            onAdapterClick(action, position, description)
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // onFinish runs on every dismissal, whether it comes from a row click, the positive button
        // or the user.
        dialog.setOnDismissListener {
            onFinish()
        }
        return dialog
    }

    // Finds a required child view and fails the same way generated view bindings do
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        // Lives in the companion and takes the fragment explicitly. Success requires the host
        // activity to be MyAccountActivity, or the cast throws. Fail and null leave the screen
        // unchanged, so the user can press the button again.
        fun onStartForResult(fragment: LanralorReasonFragment, result: TransactionTokenResult?) {
            when (result) {
                is TransactionTokenResult.Success -> {
                    (fragment.requireActivity() as MyAccountActivity).launchTokenValidation(fragment.startValidationDeleteAccount)
                }

                is TransactionTokenResult.Fail -> {}
                null -> {}
            }
        }
    }
}
