package br.com.dorvolio.ib.commons.mvi.legacy;

import app.event.Event;

import arch.ArchFunction;

// Unwraps the state carried by an event.
public final class StateExtractor implements ArchFunction {
    @Override
    public final Object apply(Object event) {
        // Casts unconditionally; a non-Event argument throws ClassCastException.
        return ((Event) event).content;
    }
}
