package visualizepassword

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard

/** From the view-password screen to the sheet that shows the password (PasswordBottomSheetArgs reads both keys). */
data class ToSuccessDirection(val homeCard: HomeCard?, val password: String?) : NavDirections {
    override val actionId: Int = R.id.navigate_to_password_bottom_sheet

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("homeCard", homeCard)
            putString("password", password)
        }
}
