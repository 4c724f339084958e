package bindings

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textview.MaterialTextView

/** View binding of bm_bank_cards_empty_invoice_bottom_sheet: the one view the sheet writes to. */
class EmptyInvoiceBottomSheetBinding(val buttonConfirm: AppCompatButton)

/** View binding of bm_bank_cards_password_bottom_sheet: the five views the sheet writes to. */
class PasswordBottomSheetBinding(
    val buttonConfirm: AppCompatButton,
    val imgCardPassword: ImageView,
    val lastFourNumbers: MaterialTextView,
    val mtvLabelCard: MaterialTextView,
    val mtvPassword: MaterialTextView,
)
