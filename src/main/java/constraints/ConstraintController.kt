package constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

/**
 * The implementation of constraint controllers, which will track if the
 * work specs are meeting the constraints defined on them.
 *
 * @param T type of the Constraint being tracked
 * @param tracker the tracker that will assist this class tracking constraints
 */
abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) : ConstraintListener<T> {

    /**
     * Stays null until the first onConstraintChanged() call, and notifyCallback treats null as not met.
     */
    var currentValue: T? = null
    /**
     * While this is null, every notification is skipped.
     */
    var callback: OnConstraintUpdatedCallback? = null
    /**
     * Both lists are rebuilt by replace(); the ids follow the same order as the specs.
     */
    val matchingWorkSpecs = ArrayList<WorkSpec>()
    val matchingWorkSpecIds = ArrayList<String>()

    /**
     * Callbacks get the live matchingWorkSpecs list itself, which the next replace() clears and
     * refills.
     */
    override fun onConstraintChanged(value: T) {
        currentValue = value
        notifyCallback(callback, currentValue)
    }

    /**
     * An input holding the same spec twice adds it twice. An empty input or no matches leaves both
     * lists empty, so no callback fires.
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {

        // Cleared first so that specs left out of this call no longer appear in callbacks.
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()

        // Add all the matching WorkSpecs
        workSpecs.forEach { workSpec ->
            if (hasConstraint(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }

        // Add all the matching WorkSpec ids
        matchingWorkSpecs.forEach { workSpec ->
            matchingWorkSpecIds.add(workSpec.id)
        }

        // With no match, tracker.removeListener(this) is called, and the notifyCallback below returns
        // early.
        if (matchingWorkSpecs.isEmpty()) {
            // Doesn't need to have listeners
            tracker.removeListener(this)
        } else {
            // The tracker adds this listener under its lock; the first listener reads the initial
            // state and starts the tracking, and every newly added one is notified at once.
            tracker.addListener(this)
        }

        // Runs on every branch. After a successful add above, onConstraintChanged() has already
        // notified, so the callback is called twice.
        notifyCallback(callback, currentValue)
    }

    /**
     * The callback is taken as a parameter, not read from the field.
     */
    fun notifyCallback(callback: OnConstraintUpdatedCallback?, value: T?) {
        if (matchingWorkSpecs.isEmpty() || callback == null) {
            // If there are no matching WorkSpecs, return
            // OR if the OnConstraintUpdatedCallback is null, return.
            return
        }

        // A null value means onConstraintNotMet for every matching spec.
        if (value != null && !isConstrained(value)) {
            callback.onConstraintMet(matchingWorkSpecs)
        } else {
            callback.onConstraintNotMet(matchingWorkSpecs)
        }
    }

    /**
     * Gets a [Boolean] for the implementation class -- whether the work spec has that particular constraint
     *
     * @param workSpec the work spec containing the constraints specified
     * @return `true` if the work spec contains the Constraint of interest
     */
    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /**
     * Checks for whether this [T] is constrained by that particular Constraint
     *
     * @param value the current [T]
     * @return `true` when [T] does not meet this constraint
     */
    abstract fun isConstrained(value: T): Boolean

    /**
     * Callbacks for when constraints are met or not met.
     */
    interface OnConstraintUpdatedCallback {
        /**
         * For the given list of work specs, this is called when all of their Constraints are met.
         *
         * @param workSpecs The list of work specs whose constraints are met
         */
        fun onConstraintMet(workSpecs: List<WorkSpec>)

        /**
         * For the given list of work specs, this is called when at least one of their Constraints
         * is not met.
         *
         * @param workSpecs The list of work specs that are not met
         */
        fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }
}
