package constraints

import a6.s_2
import y5.g_2

class StorageNotLowController(tracker: g_2<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: s_2): Boolean {
        return workSpec.j.e
    }

    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
