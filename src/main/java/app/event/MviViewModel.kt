/*
 * Base ViewModel for subclasses that publish results of type S, each wrapped in an Event on one
 * shared flow, and that run coroutines on the IO dispatcher within viewModelScope.
 */
package app.event

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class MviViewModel<S : Any> : ViewModel() {
    /**
     * Replays the last two events to new collectors and has two extra buffer slots.
     */
    internal val mutableFlow = MutableSharedFlow<Event<S>>(2, 2)
    val sharedFlow = mutableFlow.asSharedFlow()

    suspend fun emit(result: S) {
        Log.d("MVI", ">>> Emitting: ${result.javaClass}")
        mutableFlow.emit(Event(result))
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        this.viewModelScope.launch(context = Dispatchers.IO, block = block)

}
