package app.state3;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import app.event.Event;

public interface StateHolder<S> {
    @NotNull
    LiveData<Event<S>> getState();
}
