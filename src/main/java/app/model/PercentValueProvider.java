/*
 * Exposes owner.percentValueLazy as a zero-argument Kotlin function; invoke() casts its value to
 * PercentValue, so any other type throws ClassCastException.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PercentValueProvider extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public PercentValueProvider(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (PercentValue) owner.percentValueLazy.getValue();
    }
}
