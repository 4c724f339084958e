/*
 * Exposes owner.hashValueLazy as a zero-argument Kotlin function; invoke() casts its value to
 * HashValue, so other types throw ClassCastException.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HashUtil extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public HashUtil(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (HashValue) owner.hashValueLazy.getValue();
    }
}
