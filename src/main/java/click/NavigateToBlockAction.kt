package click

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard

/** From the block options to the block sheet, with the keys BlockCardBottomSheetArgs reads. */
data class NavigateToBlockAction(val homeCard: HomeCard?, val isTemporary: Boolean) : NavDirections {
    override val actionId: Int = R.id.navigate_to_block_bottom_sheet

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("homeCard", homeCard)
            putBoolean("isTemporary", isTemporary)
        }
}
