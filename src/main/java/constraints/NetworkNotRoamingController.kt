package constraints

import a6.s_2
import android.os.Build
import r5.j_2
import r5.k_2
import network2.b_2
import y5.g_2

class NetworkNotRoamingController(tracker: g_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun hasConstraint(workSpec: s_2): Boolean {
        return workSpec.j.a == k_2.NOT_ROAMING
    }

    override fun isConstrained(value: b_2): Boolean {
        // The network is not adequate if this device is not connected to the network or roaming.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Logged on every evaluation below API 24. There, NOT_ROAMING specs run whenever a_5
            // is true.
            j_2.e().a(TAG, "Not-roaming network constraint is not supported before API " +
                "24, only checking for connected state.")
            !value.a_5
        } else {
            // From API 24, both a_5 and d must be true.
            !value.a_5 || !value.d
        }
    }

    companion object {

        val TAG: String = j_2.g("NetworkNotRoamingCtrlr")
    }

}
