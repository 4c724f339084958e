/*
 * Exposes owner.floatValueLazy as a zero-argument Kotlin function; invoke() casts its value to
 * FloatValue, so any other type throws ClassCastException.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatValueProvider extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public FloatValueProvider(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (FloatValue) owner.floatValueLazy.getValue();
    }
}
