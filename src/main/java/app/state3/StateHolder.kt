/*
 * Exposes screen state S as LiveData, each value wrapped in an Event.
 */
package app.state3

import androidx.lifecycle.LiveData
import app.event.Event

interface StateHolder<S> {
    val state: LiveData<Event<S>>
}
