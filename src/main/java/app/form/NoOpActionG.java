/*
 * A zero-argument Kotlin Lambda with an empty body that returns Unit.INSTANCE; its reusable
 * INSTANCE is created at class load.
 */
package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpActionG extends kotlin.jvm.internal.Lambda implements Function0 {
    public final static NoOpActionG INSTANCE;

    public NoOpActionG() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new NoOpActionG();
    }
}
