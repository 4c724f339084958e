package app.dispatch2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.ui.refactor.ValidateFaceRecognitionToMTokenActivity

/**
 * Result of the token check after the face check: on RESULT_OK the face recognition data goes to
 * the cards module with the route and args the screen was opened with; the screen closes either way.
 */
class FinishResultCallback(private val activity: ValidateFaceRecognitionToMTokenActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val extras = activity.intent.extras
            CardsChannelHandler.faceRecognitionResultHandler(
                activity.dataFaceRecognition.copy(
                    args = extras?.getString("VALIDATE_ARGS") ?: "",
                    route = extras?.getString("VALIDATE_ROUTE") ?: ""
                )
            )
        }
        activity.finish()
    }
}
