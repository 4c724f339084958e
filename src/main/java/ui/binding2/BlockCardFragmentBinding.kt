package ui.binding2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import com.google.android.material.card.MaterialCardView

/** View binding of bm_bank_cards_fragment_block_card: the toolbar and the two block options. */
class BlockCardFragmentBinding(
    private val rootView: ConstraintLayout,
    val containerCardBlock: MaterialCardView,
    val containerCardTemporaryBlock: MaterialCardView,
    val customToolbar: BMDefaultToolbar,
) : ViewBinding {
    override fun getRoot() = rootView
}
