package constraints

import a6.s_2
import r5.j_2
import network2.a_2
import y5.g_2
import y5.h_2

/**
 * The implementation of constraint controllers, which will track if the
 * work specs are meeting the constraints defined on them.
 *
 * @param T type of the Constraint being tracked
 * @param tracker the tracker that will assist this class tracking constraints
 */
abstract class ConstraintController<T>(val tracker: g_2<T>) : a_2<T> {

    /**
     * Stays null until the first a() call, and notifyCallback treats null as not met.
     */
    var currentValue: T? = null
    /**
     * While this is null, every notification is skipped.
     */
    var callback: OnConstraintUpdatedCallback? = null
    /**
     * Both lists are rebuilt by replace(); the ids follow the same order as the specs.
     */
    val matchingWorkSpecs = ArrayList<s_2>()
    val matchingWorkSpecIds = ArrayList<String>()

    /**
     * Callbacks get the live matchingWorkSpecs list itself, which the next replace() clears and
     * refills.
     */
    override fun a(value: T) {
        currentValue = value
        notifyCallback(callback, currentValue)
    }

    /**
     * An input holding the same spec twice adds it twice. An empty input or no matches leaves both
     * lists empty, so no callback fires.
     */
    fun replace(workSpecs: Iterable<s_2>) {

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
            matchingWorkSpecIds.add(workSpec.a_5)
        }

        // With no match, tracker.b(this) is called, and the notifyCallback below returns early.
        if (matchingWorkSpecs.isEmpty()) {
            // Doesn't need to have listeners
            tracker.b(this)
        } else {
            // Holding tracker.c makes the add, the size check and the initial read one step for
            // everyone else locking it.
            synchronized(tracker.c) {
                // When add returns false, the initial notification is skipped and only the call at
                // the end of replace() reports.
                if (tracker.d.add(this)) {
                    // The first listener reads the initial state and starts the tracking
                    if (tracker.d.size == 1) {
                        // tracker.e is assigned before it is logged and passed to a().
                        tracker.e = tracker.a()
                        j_2.e().a(h_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                        tracker.d()
                    }
                    // Early notification with the state the tracker already knows
                    a(tracker.e)
                }
            }
        }

        // Runs on every branch. After a successful add above, a() has already notified, so the
        // callback is called twice.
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
    abstract fun hasConstraint(workSpec: s_2): Boolean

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
        fun onConstraintMet(workSpecs: List<s_2>)

        /**
         * For the given list of work specs, this is called when at least one of their Constraints
         * is not met.
         *
         * @param workSpecs The list of work specs that are not met
         */
        fun onConstraintNotMet(workSpecs: List<s_2>)
    }
}
