/*
 * A zero-argument Lambda whose invoke does nothing and returns Unit.INSTANCE; the shared INSTANCE
 * is created in the static block.
 */
package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpActionL extends kotlin.jvm.internal.Lambda implements Function0 {
    public final static NoOpActionL INSTANCE;

    public NoOpActionL() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new NoOpActionL();
    }
}
