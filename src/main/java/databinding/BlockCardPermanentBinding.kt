package databinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding

/** View binding of bm_bank_cards_block_card_permanent_bottom_sheet: the views the permanent-block sheet uses. */
class BlockCardPermanentBinding(
    val buttonCancel: AppCompatButton,
    val buttonConfirm: AppCompatButton,
    val containerErrorPermanentBlock: ErrorContainerBinding,
    val containerLoadingPermanentBlock: LoadingBinding,
    val containerPermanentBlock: ConstraintLayout,
    val imgCardsVerticalBlock: ImageView,
    val mtvBlockSubtitle: MaterialTextView,
)
