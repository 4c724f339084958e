package app.ui.click

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard

/** From the block screen to the permanent-block sheet, with the card (BlockCardPermanentBottomSheetArgs reads "homeCard"). */
data class CardNavigationDirection(val homeCard: HomeCard?) : NavDirections {
    override val actionId: Int = R.id.navigate_to_block_permanent_bottom_sheet

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("homeCard", homeCard) }
}
