package navargs

import androidx.navigation.NavDirections
import review.key.ActionReviewKeyToSuccessKey

/** The navigation actions that leave the review-key screen. */
object ReviewKeyFragmentDirections {
    fun actionReviewKeyToSuccessKey(isNew: Boolean, keyType: String): NavDirections = ActionReviewKeyToSuccessKey(isNew, keyType)
}
