/*
 * Shows a two-tab list of a user's saved contacts and recent contacts for a transfer, and acts on
 * the contact that gets picked. The parent first sends the transfer type, key type and any cached
 * lists through the "favored_contacts" fragment result. fetch then either draws a cached list or
 * asks the view model to load the lists, and the view model's events come back through render into
 * setupContact. A saved contact is passed back to the parent, while a recent contact opens a
 * confirmation sheet that starts token validation. Tab choice and tab-removal flags live in the
 * view model and are written to savedStateHandle, so setupTabs can rebuild the same tabs.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.ContactResponse
import br.com.dorvolio.ib.commons.models.KeyTypeEnum
import br.com.dorvolio.ib.commons.models.TransferType
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import app.session.SessionActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

import contacts.ContactsAdapter

import app.ui.binding.StatusTextBinding
import app.ui.binding.TabListBinding

import app.form.formatPhone
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable

import app.navigation.IAppNavigator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class FavoredContactsFragment :
    SingleStateFragment<FavoredContactsEvent>() {

    override val viewModel by viewModel<FavoredContactsViewModel>()

    private val appNavigator: IAppNavigator by inject()

    private lateinit var binding: TabListBinding

    /**
     * Registered as a property so it exists before the fragment starts. On a successful token
     * result it starts token validation in the hosting SessionActivity and hands it the second
     * launcher. The callback reads that launcher only when it runs, so declaring it below is fine.
     */
    private val startForResult = registerForActivityResult(
        TransactionTokenContract(appNavigator)
    ) { result ->
        if (result != null && result.isSuccess) {
            (requireActivity() as SessionActivity).launchTokenValidation(
                startValidationDeleteFavored
            )
        }
    }

    /**
     * Only RESULT_OK reloads. The reload uses idFavored, which the confirm button in showDialog
     * sets just before this chain starts.
     */
    private val startValidationDeleteFavored = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.launch { viewModel.loadFavoredContacts(viewModel.idFavored) }
        }
    }

    /**
     * Result listeners are registered before the tabs are built, so cached lists sent by the
     * parent can reach the view model.
     */
    override fun configureBindings() {
        setFragmentListeners()
        setupTabs()
    }

    /**
     * When the remote flag is false, nothing is loaded and the layout stays as inflated.
     */
    override fun fetch() {
        if (RemoteConfigManager.getBooleanProperty("beneficiaries_enabled")) {
            cacheContactsVerify()
        }
    }

    private fun addTab(string: String) {
        binding.tabs.apply {
            addTab(newTab().apply { setText(string) })
        }
    }

    /**
     * An empty cached list removes its tab, but a null list does not. For example, with two tabs
     * and both lists empty, removeTab(0) leaves one tab. removeTab(1) then returns early, so one
     * tab stays even though both flags read true.
     */
    private fun cacheContactsVerify() {

        viewModel.cacheFavored?.let { cache ->
            if (cache.isEmpty()) {
                changeSelectedTab(1)
                removeTab(0)
                viewModel.contactTabRemoved = true
            }
        }

        viewModel.historicFavored?.let { historic ->
            if (historic.isEmpty()) {
                changeSelectedTab(1)
                removeTab(1)
                viewModel.recentTabRemoved = true
            }
        }

        // A list is drawn straight from cache only when it is non-empty and its tab is the
        // selected one. Any other mix, including caches that never arrived (null), falls through
        // to a view model fetch.
        if (!viewModel.cacheFavored.isNullOrEmpty() && viewModel.selectedTab == MY_CONTACTS_TAB) {
            viewModel.contactTabRemoved = false
            setupContact(viewModel.cacheFavored, true)
        } else if (
            !viewModel.historicFavored.isNullOrEmpty() && viewModel.selectedTab == RECENT_CONTACTS_TAB
        ) {
            viewModel.recentTabRemoved = false
            setupContact(viewModel.historicFavored, false)
        } else {
            viewModel.launch { viewModel.fetchFavoredContacts() }
        }
    }

    /**
     * A saved contact goes to the parent under "parent_fragment", and a null contact is sent too.
     * A recent contact opens the confirmation sheet, but only when it is non-null.
     */
    fun onContactClick(
        contactResponse: ContactResponse?,
        isRecentContact: Boolean = false,
        isHistoric: Boolean = false
    ) {
        if (!isRecentContact) {
            setFragmentResult(
                "parent_fragment",
                bundleOf(
                    "contact_info" to contactResponse,
                    "contact_is_historic" to isHistoric
                )
            )
        } else {
            if (contactResponse != null) showDialog(contactResponse)
        }
    }

    private fun removeTab(position: Int) {
        // Keeps at least one tab: with a single tab nothing is removed, and a position past the
        // last tab is ignored.
        if (binding.tabs.tabCount - 1 < 1) return

        if (position <= binding.tabs.tabCount - 1) {
            binding.tabs.removeTabAt(position)
        }
    }

    /**
     * The progress bar and the list group always have opposite visibility, so only one of them
     * shows at a time.
     */
    private fun renderLoading(show: Boolean) {
        setFragmentWindowFlags(show)
        binding.progress.visibility = when (show) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.group.visibility = when (show) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Handles both lists. An empty saved list drops the first tab. An empty recent list drops the
     * recent tab only when saved contacts exist. When both are empty, the list area is hidden.
     */
    private fun setupContact(list: List<ContactResponse>?, isFixedContact: Boolean) {
        if (list.isNullOrEmpty()) {
            if (isFixedContact) {
                changeSelectedTab(1)
                removeTab(0)
                viewModel.contactTabRemoved = true
            } else if (
                !viewModel.cacheFavored.isNullOrEmpty() && viewModel.historicFavored.isNullOrEmpty()
            ) {
                changeSelectedTab(0)
                removeTab(RECENT_CONTACTS_TAB)
                viewModel.recentTabRemoved = true
            } else if (viewModel.cacheFavored.isNullOrEmpty() && viewModel.historicFavored.isNullOrEmpty()) {
                binding.group.visibility = View.GONE
            }
        } else {
            // A non-empty list is drawn only if its tab is selected, so a list arriving for the
            // other tab does not replace what is on screen. Saved rows show the three-dots
            // control, and recent rows hide it.
            if (isFixedContact && viewModel.selectedTab == 0) {
                binding.group.visibility = View.VISIBLE
                binding.list.layoutManager = LinearLayoutManager(requireContext())
                binding.list.adapter = ContactsAdapter(
                    hideThreeDots = false,
                    transferType = viewModel.transferType,
                    keyType = viewModel.pixType,
                    contactList = list
                ) { contactResponse, isRecentContact, isHistoric ->
                    onContactClick(contactResponse, isRecentContact, isHistoric)
                }
            } else if (!isFixedContact && viewModel.selectedTab == RECENT_CONTACTS_TAB) {
                binding.group.visibility = View.VISIBLE
                binding.list.layoutManager = LinearLayoutManager(requireContext())
                binding.list.adapter = ContactsAdapter(
                    hideThreeDots = true,
                    transferType = viewModel.transferType,
                    keyType = viewModel.pixType,
                    contactList = list
                ) { contactResponse, isRecentContact, isHistoric ->
                    onContactClick(contactResponse, isRecentContact, isHistoric)
                }
            }
        }
    }

    /**
     * Tabs are added only if they were not removed before, so a recreated view keeps the earlier
     * tab set.
     */
    private fun setupTabs() {
        if (!viewModel.contactTabRemoved) {
            addTab("Meus contatos")
        }
        if (!viewModel.recentTabRemoved) {
            addTab("Recentes")
        }

        val tabCount = binding.tabs.tabCount
        for (i in 0 until tabCount) {
            // Child 0 of TabLayout is the strip holding the tab views. Each tab gets a 24-pixel
            // right margin, set in raw pixels.
            val tabStrip = binding.tabs.getChildAt(0) as ViewGroup
            val individualTab = tabStrip.getChildAt(i)
            val params = individualTab.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 24, 0)
            individualTab.requestLayout()
        }

        // The saved tab is selected before the listener is attached, so restoring the selection
        // does not redraw the list.
        changeSelectedTab(viewModel.selectedTab)

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0. The list is redrawn only when that tab's flag
                // is false and its cache is non-empty; otherwise the current list stays.
                viewModel.selectedTab = tab?.position ?: 0
                when (viewModel.selectedTab) {
                    MY_CONTACTS_TAB -> {
                        if (!viewModel.contactTabRemoved && !viewModel.cacheFavored.isNullOrEmpty()) setupContact(
                            viewModel.cacheFavored,
                            true
                        )
                    }

                    RECENT_CONTACTS_TAB -> {
                        if (!viewModel.recentTabRemoved && !viewModel.historicFavored.isNullOrEmpty()) setupContact(
                            viewModel.historicFavored,
                            false
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { /* no-op */
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { /* no-op */
            }
        })
    }

    /**
     * Builds and shows a bottom sheet for a recent contact and returns the dialog. Confirming
     * starts the token flow, and cancelling just closes the sheet. onFinish runs on every
     * dismissal.
     */
    private fun showDialog(
        contact: ContactResponse,
        onFinish: () -> Unit = {}
    ): Dialog {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_dialog_contacts, null, false)

        // Every child of the layout must be present; the first missing one is reported by name.
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val buttonNo = findRequiredView(R.id.buttonNo) as Button
        val buttonYes = findRequiredView(R.id.buttonYes) as ButtonProgress
        findRequiredView(R.id.buttonsGroup)
        findRequiredView(R.id.cardContact)
        findRequiredView(R.id.guideleft)
        findRequiredView(R.id.guideright)
        findRequiredView(R.id.imageView)
        val textContactNameTitle = findRequiredView(R.id.textContactNameTitle) as TextView
        val textContactSubtitle = findRequiredView(R.id.textContactSubtitle) as TextView
        val textContactTitle = findRequiredView(R.id.textContactTitle) as TextView
        findRequiredView(R.id.textTitle)
        findRequiredView(R.id.textView2)

        val root = view as ConstraintLayout
        val binding = StatusTextBinding(
            root,
            buttonNo,
            buttonYes,
            textContactNameTitle,
            textContactSubtitle,
            textContactTitle,
        )

        val dialog = BottomSheetDialog(requireContext(), R.style.BaseBottomSheetDialog)
        dialog.setContentView(root)
        dialog.show()

        val transferType = viewModel.transferType
        val pixType = viewModel.pixType

        // For PIX with a key other than account data, the sheet shows the nickname and the key.
        // Every other case shows bank, branch and account.
        if (transferType == TransferType.PIX) {
            if (pixType == KeyTypeEnum.ACCOUNT_DATA) {
                bindContactDetails(binding, contact)
            } else {
                textContactNameTitle.text = contact.nickname
                // Only phone keys are formatted. The run branch runs only when the key type is not
                // PHONE, because the let block returns Unit, not null.
                contact.takeIf { contact.typeKeyPix == KeyTypeEnum.PHONE }
                    ?.let { textContactSubtitle.text = contact.keyPix?.formatPhone() }
                    ?: run { textContactSubtitle.text = contact.keyPix }
            }
        } else {
            bindContactDetails(binding, contact)
        }

        // The id must be stored before launching, since the validation callback reloads with
        // viewModel.idFavored.
        buttonYes.setOnSingleClickListener {
            viewModel.idFavored = contact.id
            val activity = requireActivity()
            startForResult.applySlideUpTransition(activity)
            dialog.dismiss()
        }

        buttonNo.setOnClickAction { dialog.dismiss() }
        dialog.setOnDismissListener { onFinish.invoke() }

        return dialog
    }

    companion object {
        const val MY_CONTACTS_TAB = 0
        const val RECENT_CONTACTS_TAB = 1

        /**
         * For example, branch 0001 and account 12345 give "Ag. 0001 Conta: 12345 ", with a
         * trailing space.
         */
        fun bindContactDetails(binding: StatusTextBinding, contact: ContactResponse) {
            binding.run {
                primaryText.text = contact.nickname
                statusText.text = contact.bankName
                secondaryText.text = buildString {
                    append("Ag. ")
                    append(contact.branchCode)
                    append(" Conta: ")
                    append(contact.accountNumber)
                    append(" ")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Views are bound by hand. A missing view fails at creation, naming its resource, instead
        // of failing later on first use.
        val v = inflater.inflate(R.layout.favored_contacts_fragment, container, false)

        // Every child of the layout must be present; the first missing one is reported by name.
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(v, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + v.resources.getResourceName(id)
                )

        val tabs = findRequiredView(R.id.contacts_tabLayout) as TabLayout
        val group = findRequiredView(R.id.favoredGroup) as Group
        val progress = findRequiredView(R.id.loading_progress) as ProgressBar
        val list = findRequiredView(R.id.my_contacts_recyclerView) as RecyclerView
        binding = TabListBinding(v as ConstraintLayout, tabs, group, progress, list)

        return binding.root
    }

    /**
     * Writes the view model fields into savedStateHandle under fixed keys. Each value, including
     * the contact lists, must be a type that SavedStateHandle can store.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(viewModel) {
            savedStateHandle["TransferType"] = transferType
            savedStateHandle["PixType"] = pixType
            savedStateHandle["IdFavored"] = idFavored
            savedStateHandle["CacheFavored"] = cacheFavored
            savedStateHandle["HistoricFavored"] = historicFavored
            savedStateHandle["SelectedTabFavored"] = selectedTab
            savedStateHandle["IsContactTabRemovedFavored"] = contactTabRemoved
            savedStateHandle["IsRecentTabRemovedFavored"] = recentTabRemoved
        }
    }

    /**
     * An InfoMessage shows a dialog and goes back when it closes, and an ErrorMessage shows one
     * and stays. In both, an empty message shows the generic unavailable screen instead of the
     * text.
     */
    override fun render(state: FavoredContactsEvent) {
        when (state) {
            is FavoredContactsEvent.InfoMessage -> {
                val activity = requireActivity()
                if (state.message.isEmpty()) {
                    showServiceUnavailable {
                        activity.onBackPressed()
                    }
                } else {
                    showErrorDialog(state.message) {
                        activity.onBackPressed()
                    }
                }
            }

            is FavoredContactsEvent.ErrorMessage -> {
                if (state.message.isEmpty()) showDefaultServiceUnavailable()
                else showErrorDialog(state.message)
            }

            is FavoredContactsEvent.LoadingState -> renderLoading(state.loading)
            is FavoredContactsEvent.FavoredListLoaded -> {
                // Loaded lists go through the same tab-matching checks as cached ones.
                setupContact(list = state.favoredList, isFixedContact = true)
            }

            is FavoredContactsEvent.HistoricListLoaded -> {
                setupContact(list = state.historicList, isFixedContact = false)
            }
        }
    }

    /**
     * An index with no tab, for example after a removal, is ignored.
     */
    private fun changeSelectedTab(tabIndex: Int) {
        binding.tabs.getTabAt(tabIndex)?.select()
    }

    private fun setFragmentListeners() {
        setFragmentResultListener("favored_contacts") { _, bundle ->
            viewModel.apply {
                // The bundle must hold a TransferType under "transfer_type" or the cast throws.
                // The key type and both cached lists may be null.
                transferType = bundle["transfer_type"] as TransferType
                pixType = bundle["pix_type"] as KeyTypeEnum?
                cacheFavored = bundle["favored_list_cache"] as List<ContactResponse>?
                historicFavored = bundle["historic_list_cache"] as List<ContactResponse>?
            }
        }
    }
}
