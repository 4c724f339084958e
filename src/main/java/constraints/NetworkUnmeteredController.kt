package constraints

import a6.s_2
import android.os.Build
import r5.k_2
import network2.b_2
import y5.g_2

class NetworkUnmeteredController(tracker: g_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun hasConstraint(workSpec: s_2): Boolean {
        val type = workSpec.j.a
        // TEMPORARILY_UNMETERED specs are matched only on API 30 and up; below that, this
        // controller ignores them.
        return type == k_2.UNMETERED ||
            (Build.VERSION.SDK_INT >= 30 && type == k_2.TEMPORARILY_UNMETERED)
    }

    /**
     * No API level check here; the same rule applies on every version.
     */
    override fun isConstrained(value: b_2): Boolean {
        // The network is not adequate if either one of the following is true:
        // 1) network state is disconnected
        // 2) network is metered
        return !value.a_5 || value.c
    }
}
