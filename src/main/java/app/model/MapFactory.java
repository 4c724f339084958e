/*
 * Exposes owner.mapValueLazy as a zero-argument Kotlin function; invoke() casts its value to
 * MapValue, so other types throw ClassCastException.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapFactory extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public MapFactory(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (MapValue) owner.mapValueLazy.getValue();
    }
}
