/*
 * Reads the rescue success screen's arguments out of a Bundle. fromBundle requires all six keys to
 * be present and throws IllegalArgumentException naming the first one missing. The string
 * arguments may still be stored as null.
 */
package rescue

import android.os.Bundle
import androidx.navigation.NavArgs

data class RescueSuccessFragmentArgs(
    val liquidValueRescue: String?,
    val noteNumber: Int,
    val isSchedule: Boolean,
    val scheduleNumber: String?,
    val message: String?,
    val title: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RescueSuccessFragmentArgs {
            bundle.run {
                // Sets the class loader before any value is read from the Bundle.
                setClassLoader(RescueSuccessFragmentArgs::class.java.classLoader)
                if (!containsKey("liquidValueRescue")) {
                    throw IllegalArgumentException("Required argument \"liquidValueRescue\" is missing and does not have an android:defaultValue")
                }
                val liquidValueRescue = getString("liquidValueRescue")
                // The presence check matters here because getInt returns 0 for an absent key,
                // which would look like a real note number of 0.
                if (!containsKey("noteNumber")) {
                    throw IllegalArgumentException("Required argument \"noteNumber\" is missing and does not have an android:defaultValue")
                }
                val noteNumber = getInt("noteNumber")
                // Without this check an absent key would read as false from getBoolean.
                if (!containsKey("isSchedule")) {
                    throw IllegalArgumentException("Required argument \"isSchedule\" is missing and does not have an android:defaultValue")
                }
                val isSchedule = getBoolean("isSchedule")
                // The key must exist even though its value may be null; a Bundle holding
                // scheduleNumber mapped to null passes, while one without the key throws.
                if (!containsKey("scheduleNumber")) {
                    throw IllegalArgumentException("Required argument \"scheduleNumber\" is missing and does not have an android:defaultValue")
                }
                val scheduleNumber = getString("scheduleNumber")
                if (!containsKey("message")) {
                    throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
                }
                val message = getString("message")
                if (!containsKey("title")) {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                }
                val title = getString("title")
                // The arguments are passed in the constructor's declared order.
                return RescueSuccessFragmentArgs(
                    liquidValueRescue,
                    noteNumber,
                    isSchedule,
                    scheduleNumber,
                    message,
                    title
                )
            }
        }
    }
}
