/*
 * Exposes owner.modelMarker() as a zero-argument Kotlin function; every invoke() calls it again,
 * returning its result untyped.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModelMarker extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public ModelMarker(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return owner.modelMarker();
    }
}
