package ui.binding2

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textview.MaterialTextView

/** View binding of bm_bank_cards_block_card_bottom_sheet: the five views the block sheet writes to. */
class BlockCardBottomSheetBinding(
    val buttonCancel: AppCompatButton,
    val buttonConfirm: AppCompatButton,
    val imgBlock: ImageView,
    val mtvBlockSubtitle: MaterialTextView,
    val mtvBlockTitle: MaterialTextView,
)
