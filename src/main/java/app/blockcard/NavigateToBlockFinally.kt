/*
 * Describes the navigate_to_block_finally action together with its homeCard and isTemporary
 * arguments. A fresh Bundle is built every time arguments is read, under the same keys that
 * BlockCardBottomSheetArgs.fromBundle reads back.
 */
package app.blockcard

import android.os.Bundle
import android.os.Parcelable
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard
import androidx.navigation.NavDirections
import java.io.Serializable

data class NavigateToBlockFinally(
    val homeCard: HomeCard?,
    val isTemporary: Boolean
) : NavDirections {

    override val actionId: Int = R.id.navigate_to_block_finally

    /**
     * homeCard is stored as a Parcelable when HomeCard implements that interface, and as a
     * Serializable otherwise. The check looks at the class, not the value, so a null homeCard is
     * still written under its key.
     */
    override val arguments: Bundle get() {

        val saveState = Bundle()

        @Suppress("IMPLICIT_CAST_TO_ANY")
        if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java)) {
            saveState.putParcelable("homeCard", this.homeCard as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
            saveState.putSerializable("homeCard", this.homeCard as Serializable?)
        } else {
            throw UnsupportedOperationException(HomeCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        saveState.putBoolean("isTemporary", this.isTemporary)

        return saveState
    }
}
