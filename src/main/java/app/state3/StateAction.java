package app.state3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.LiveDataScope;

public abstract class StateAction<A, R> {
    @Nullable
    public abstract Object execute(@NotNull LiveDataScope<R> flowCollector, A input, @NotNull Continuation<? super Unit> continuation);
}
