package security

import android.content.Context

/** The reliability module's view of the device: compromised when the root check finds it modified. */
class OperationSystemChecker(private val context: Context) {
    fun isCompromised(): Boolean = RootDetector.isRooted(context)
}
