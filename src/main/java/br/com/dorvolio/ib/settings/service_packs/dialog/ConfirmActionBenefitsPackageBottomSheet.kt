/*
 * Bottom sheet asking the user to confirm a new service pack. It shows the pack name, the
 * formatted value and the benefits list, all read from fragment arguments. The confirm button is
 * enabled when the terms checkbox is checked and disabled when it is unchecked. Confirming posts a
 * fragment result carrying the pack and cancels the dialog. Tapping the terms text opens the terms
 * screen and also cancels. Views are bound by hand in onCreateView, and onViewCreated relies on
 * that binding having been set.
 */
package br.com.dorvolio.ib.settings.service_packs.dialog

import settings.servicepack.BenefitsAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.settings.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.ConfirmActionBenefitsPackageBinding
import app.form.formatAmount
import app.form.setOnClickAction
import app.settings.navigation.ActionServicePackFragmentToTermNavGraph

class ConfirmActionBenefitsPackageBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ConfirmActionBenefitsPackageBinding
    /**
     * Read lazily on first access. requireArguments throws if the fragment has no arguments, while
     * a missing key yields null.
     */
    private val data: ServicePackModel? by lazy {
        requireArguments().getParcelable(KEY_BENEFITS_PACKAGE)
    }

    private val terms: TermsModelResponse? by lazy {
        requireArguments().getParcelable(TERMS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }


    /**
     * The sheet opens fully expanded, and taps outside it do not dismiss it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.confirm_action_benefits_package, container, false)
        // Binds the views by hand; the first missing one is reported by its resource name
        var missingId = R.id.button_confirm
        // Each step updates missingId before its lookup, so an early return@run leaves the id of
        // the view that failed. For example, if check_box_terms is absent, missingId still holds
        // it when control jumps to the getResourceName call.
        run {
            val buttonConfirm =
                ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.check_box_terms
            val checkBoxTerms =
                ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@run
            missingId = R.id.recycler_view_benefits
            val recyclerViewBenefits =
                ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.text_view_accept_terms
            // Some views are only checked for presence. The binding constructor takes just the
            // root and the six views it uses.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_benefits_title
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_package_name
            val textViewPackageName =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_terms
            val textViewTerms =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_title
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_value
            val textViewValue =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.top_icon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            // The cast throws if the layout root is not a ScrollView.
            val root = view as ScrollView
            binding = ConfirmActionBenefitsPackageBinding(
                root,
                buttonConfirm,
                checkBoxTerms,
                recyclerViewBenefits,
                textViewPackageName,
                textViewTerms,
                textViewValue
            )
            // This return is reached only when all ten lookups succeed, so the throw below runs
            // only on a failed lookup.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // With no pack argument, the name, value and list stay as inflated, yet confirm still
            // posts a null pack.
            data?.let {
                textViewPackageName.text = it.packName
                textViewValue.text = it.value.formatAmount()
                recyclerViewBenefits.adapter = BenefitsAdapter(it.benefits)
            }
            buttonConfirm.setOnClickAction {
                // setFragmentResult delivers the bundle to whichever listener is registered for
                // CONFIRM_NEW_SERVICE_PACK on the parent fragment manager. The pack is stored
                // under KEY_BENEFITS_PACKAGE.
                this@ConfirmActionBenefitsPackageBottomSheet.setFragmentResult(
                    CONFIRM_NEW_SERVICE_PACK,
                    bundleOf(KEY_BENEFITS_PACKAGE to data)
                )
                dialog?.cancel()
            }
            checkBoxTerms.setOnCheckedChangeListener { _, isChecked ->
                buttonConfirm.isEnabled = isChecked
            }
            textViewTerms.setOnClickListener {
                // A missing terms argument sends an empty URL, and the screen title is always the
                // fixed TERMS_TITLE.
                findNavController().navigate(
                    ActionServicePackFragmentToTermNavGraph(
                        terms?.url ?: "",
                        TERMS_TITLE
                    )
                )
                // The sheet is cancelled after navigating, so it does not remain over the terms
                // screen.
                dialog?.cancel()
            }
        }
    }

    companion object {
        const val CONFIRM_NEW_SERVICE_PACK = "CONFIRM_NEW_SERVICE_PACK"
        /**
         * The key contains a space, so senders and readers must share this constant rather than
         * retype it.
         */
        const val KEY_BENEFITS_PACKAGE = "BENEFITS PACKAGE DATA"
        private const val TERMS = "TERMS"
        private const val TERMS_TITLE = "Termo de Adesão"
    }
}
