/*
 * Turns dispatched actions into reduced states: each action set through dispatch makes switchMap
 * start a new IO coroutine where the dispatcher emits results, and each result is reduced and
 * wrapped in an Event.
 */
package app.state3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.event.Event
import kotlinx.coroutines.Dispatchers

abstract class BaseViewModel<ACTION : Any, RESULT, STATE : Any>(
    private val dispatcher: StateAction<ACTION, RESULT>
) : ViewModel(), StateHolder<STATE> {

    private val actions = MutableLiveData<ACTION>()
    /**
     * Only the latest action's source feeds the state.
     */
    private val stateLiveData = actions.switchMap {
        liveData<RESULT>(Dispatchers.IO, 5000L) { dispatcher.execute(this, it) }
    }

    override val state: LiveData<Event<STATE>> = stateLiveData.map { Event(reduce(it)) }

    fun dispatch(action: ACTION) {
        actions.value = action
    }

    abstract fun reduce(result: RESULT): STATE
}
