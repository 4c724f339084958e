/*
 * Base fragment that renders states from a StateHolder. The holder's LiveData carries
 * event-wrapped states. Once the activity is created, the fragment observes them, then calls
 * configureBindings and then fetch.
 */
package br.com.dorvolio.ib.commons.mvi.legacy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.event.SingleEventObserver;
import app.state3.StateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.Transformations;

public abstract class MVIFragment<S> extends Fragment {
    @NotNull
    public abstract StateHolder<S> getUiStateMachine();

    @NotNull
    public final LiveData<S> getCurrentState() {
        // Each call builds a new mapped LiveData that unwraps every event through StateExtractor,
        // so two callers get two separate LiveData objects.
        return Transformations.map(getUiStateMachine().getState(), new StateExtractor());
    }

    public abstract void render(S state);

    public void configureBindings() {
    }

    public void fetch() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // Each value passes through SingleEventObserver before render gets the state.
        getUiStateMachine().getState().observe(getViewLifecycleOwner(), new SingleEventObserver<>((Function1<S, Unit>) state -> {
            render(state);
            return Unit.INSTANCE;
        }));
        configureBindings();
        // Runs after the observer and the bindings are in place, so any state it causes has a
        // listener attached.
        fetch();
    }
}
