/*
 * Tracks work that requires a METERED network: a spec matches only when its requiredNetworkType is
 * exactly METERED. The shared NetworkState is judged inadequate when it is disconnected or, from
 * API 26, not metered. Below API 26 only connectivity is checked, and every evaluation writes a
 * debug log line.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import android.os.Build
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network is not connected
        // 2) network is not metered
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, " +
                "only checking for connected state.")
            !value.isConnected
        } else {
            !value.isConnected || !value.isMetered
        }
    }


    companion object {

        /**
         * Prefixed tag used for the debug line logged on pre-26 devices.
         */
        val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

}
