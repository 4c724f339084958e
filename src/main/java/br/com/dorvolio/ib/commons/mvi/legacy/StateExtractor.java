package br.com.dorvolio.ib.commons.mvi.legacy;

import app.event.Event;

import kotlin.jvm.functions.Function1;

// Unwraps the state carried by an event.
public final class StateExtractor implements Function1 {
    @Override
    public final Object invoke(Object event) {
        // Casts unconditionally; a non-Event argument throws ClassCastException.
        return ((Event) event).content;
    }
}
