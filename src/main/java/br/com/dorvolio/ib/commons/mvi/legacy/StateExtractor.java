package br.com.dorvolio.ib.commons.mvi.legacy;

import app.event.Event;

import androidx.arch.core.util.Function;

// Unwraps the state carried by an event.
public final class StateExtractor implements Function {
    @Override
    public final Object apply(Object event) {
        // Casts unconditionally; a non-Event argument throws ClassCastException.
        return ((Event) event).content;
    }
}
