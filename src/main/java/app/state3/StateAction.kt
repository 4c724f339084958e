/*
 * Runs an action on input A, emitting results of type R into a LiveData builder.
 */
package app.state3

import androidx.lifecycle.LiveDataScope

abstract class StateAction<A, R> {
    abstract suspend fun execute(flowCollector: LiveDataScope<R>, input: A)
}
