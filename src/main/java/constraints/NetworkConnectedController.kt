package constraints

import androidx.work.impl.model.WorkSpec
import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    /**
     * Matches only specs whose j.a is CONNECTED; METERED and the other types are matched by their
     * own controllers.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    /**
     * Below API 26 only a_5 decides and b is ignored.
     */
    override fun isConstrained(value: NetworkState): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network state is disconnected
        // 2) network state is not validated (only on API 26+)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }

}
