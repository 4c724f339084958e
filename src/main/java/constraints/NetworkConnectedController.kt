package constraints

import a6.s_2
import android.os.Build
import r5.k_2
import network2.b_2
import y5.g_2

class NetworkConnectedController(tracker: g_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    /**
     * Matches only specs whose j.a is CONNECTED; METERED and the other types are matched by their
     * own controllers.
     */
    override fun hasConstraint(workSpec: s_2): Boolean {
        return workSpec.j.a == k_2.CONNECTED
    }

    /**
     * Below API 26 only a_5 decides and b is ignored.
     */
    override fun isConstrained(value: b_2): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network state is disconnected
        // 2) network state is not validated (only on API 26+)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.a_5 || !value.b
        } else {
            !value.a_5
        }
    }

}
