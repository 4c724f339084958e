package app.state3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p2.q_2;

public abstract class StateAction<A, R> {
    @Nullable
    public abstract Object execute(@NotNull q_2<R> flowCollector, A input, @NotNull Continuation<? super Unit> continuation);
}
