package constraints

import a6.s_2
import android.os.Build
import r5.j_2
import r5.k_2
import network2.b_2
import y5.g_2

class NetworkMeteredController(tracker: g_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun hasConstraint(workSpec: s_2): Boolean {
        return workSpec.j.a == k_2.METERED
    }

    override fun isConstrained(value: b_2): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network is not connected
        // 2) network is not metered
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // This warning is logged on every evaluation below API 26, so each tracker update
            // there adds a line.
            j_2.e().a(TAG, "Metered network constraint is not supported before API 26, " +
                "only checking for connected state.")
            !value.a_5
        } else {
            // From API 26, both a_5 and c must be true for matching specs to run.
            !value.a_5 || !value.c
        }
    }


    companion object {

        val TAG: String = j_2.g("NetworkMeteredCtrlr")
    }

}
