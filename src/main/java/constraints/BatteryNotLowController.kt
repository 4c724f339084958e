package constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    /**
     * Only specs whose requiresBatteryNotLow flag is set are tracked by this controller.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    /**
     * True means met; false, like a value not yet received, blocks the specs.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
