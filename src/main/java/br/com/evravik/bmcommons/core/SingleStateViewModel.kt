/*
 * Holds screen state as a shared flow of Event wrappers and runs work on the IO dispatcher,
 * routing errors to onError. emit wraps each state in a new Event. launch catches any Exception
 * from its block and passes it to onError, which subclasses may extend but must call through to
 * super.
 */
package br.com.evravik.bmcommons.core

import android.util.Log
import androidx.annotation.CallSuper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class SingleStateViewModel<S : Any>: ViewModel() {

    /**
     * Replays the last two states to new collectors; for example, after A, B and C are emitted, a
     * new collector gets B then C.
     */
    private val _state = MutableSharedFlow<Event<S>>(
        replay = 2, extraBufferCapacity = 2
    )

    internal val state = _state.asSharedFlow()

    @CallSuper
    internal open suspend fun onError(exception: Exception) {
        exception.printStackTrace()
    }

    private suspend fun handleError(exception: Exception) {
        onError(exception)
    }

    suspend fun emit(value: S) {
        Log.d("MVI", ">>> Emitting: ${value.javaClass}")
        _state.emit(Event(value))
    }

    @ExperimentalCoroutinesApi
    internal fun resetCache() {
        // After this, new collectors see only emissions made from here on.
        _state.resetReplayCache()
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // CancellationException is an Exception, so a cancelled block also reaches
            // handleError.
            try {
                block()
            } catch (e: Exception) {
                handleError(e)
            }
        }
}
