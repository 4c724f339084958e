package constraints

import a6.s_2
import y5.g_2

class BatteryNotLowController(tracker: g_2<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    /**
     * Only specs whose j.b flag is set are tracked by this controller.
     */
    override fun hasConstraint(workSpec: s_2): Boolean {
        return workSpec.j.b
    }

    /**
     * True means met; false, like a value not yet received, blocks the specs.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
