package constraints

import androidx.work.impl.model.WorkSpec
import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val type = workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED specs are matched only on API 30 and up; below that, this
        // controller ignores them.
        return type == NetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && type == NetworkType.TEMPORARILY_UNMETERED)
    }

    /**
     * No API level check here; the same rule applies on every version.
     */
    override fun isConstrained(value: NetworkState): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network state is disconnected
        // 2) network is metered
        return !value.isConnected || value.isMetered
    }
}
