package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the schedule receipt screen: the schedule's nsu, put under "nsu" by its action. */
data class SchedulingReceiptArgs(val schedulingNSU: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SchedulingReceiptArgs = SchedulingReceiptArgs(
            bundle.getString("nsu")
                ?: throw IllegalArgumentException("Required argument \"nsu\" is missing and does not have an android:defaultValue")
        )
    }
}
