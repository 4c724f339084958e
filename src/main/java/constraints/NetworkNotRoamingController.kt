/*
 * Tracks work that requires a NOT_ROAMING network. A spec matches on that required type, and a
 * NetworkState is rejected when it is disconnected or, from API 24, roaming. Before API 24 roaming
 * is not checked, so a connected roaming device counts as adequate, and each evaluation logs a
 * debug line.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import android.os.Build
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // The network is not adequate if this device is not connected to the network or roaming.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API " +
                "24, only checking for connected state.")
            !value.isConnected
        } else {
            !value.isConnected || !value.isNotRoaming
        }
    }

    companion object {

        val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

}
