/*
 * Shows a bottom sheet that opens fully expanded, with an image, a title and a confirm button that
 * dismisses it. Its view model is resolved from Koin on first access, and render takes no action
 * for any state. onCreateView checks the required child views one by one and keeps only the
 * confirm button in the binding, which onViewCreated then wires to dismiss.
 */
@file:OptIn(KoinInternalApi::class)

package br.com.evravik.bmbankcards.ui.refactor.homeCards.invoices.modal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import bindings.EmptyInvoiceBottomSheetBinding
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmcommons.core.SingleStateBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import app.viewmodel.ServiceViewModel
import app.viewmodel.ViewState
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class EmptyInvoiceBottomSheet :
    SingleStateBottomSheetFragment<ViewState, BMBankCardsInitializer>(
        BMBankCardsInitializer::class.java
    ) {

    private lateinit var binding: EmptyInvoiceBottomSheetBinding

    // Resolved from Koin, preferring the component's own scope when it has one
    override val viewModel: ServiceViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        if (component is KoinScopeComponent) {
            component.scope.get(ServiceViewModel::class, null, null) as ServiceViewModel
        } else {
            component.getKoin().scopeRegistry.rootScope.get(ServiceViewModel::class, null, null) as ServiceViewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height instead of a
        // collapsed peek. Touching outside the sheet cancels it.
        dialog.behavior.state = 3
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_bank_cards_empty_invoice_bottom_sheet, container, false)
        // id always holds the view being checked. When a check fails, the exception names the
        // first missing view. For example, if the guideline is absent, the message names
        // guideline_horizontal_center.
        var id = R.id.button_confirm
        val buttonConfirm = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as AppCompatButton?
        if (buttonConfirm != null) {
            id = R.id.guideline_horizontal_center
            if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as Guideline?) != null) {
                id = R.id.img_card_invoice
                if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                    id = R.id.mtv_title_invoice
                    if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as MaterialTextView?) != null) {
                        id = R.id.top_icon
                        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                            val root = view as ConstraintLayout
                            // Only the button is kept. The guideline, image, title and top icon
                            // are checked to be present but never referenced afterwards.
                            binding = EmptyInvoiceBottomSheetBinding(buttonConfirm)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is assigned in onCreateView, which runs before onViewCreated, so the lateinit is
        // set here.
        binding.buttonConfirm.setOnClickListener {
            dismiss()
        }
    }

    /**
     * No state, including Empty, changes the view.
     */
    override fun render(state: ViewState) {
        when(state) {
            ViewState.Empty -> {

            }
            else -> { }
        }
    }
}
