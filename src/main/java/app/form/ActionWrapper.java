/*
 * Wraps a Unit-returning no-argument function as an arity-zero Kotlin Lambda whose invoke runs it
 * and returns Unit.INSTANCE.
 */
package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper extends kotlin.jvm.internal.Lambda implements Function0 {
    public final Function0<Unit> action;

    @Override
    public final Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }

    public ActionWrapper(Function0<Unit> function0) {
        super(0);
        this.action = function0;
    }
}
