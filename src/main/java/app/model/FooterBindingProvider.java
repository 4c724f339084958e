/*
 * Exposes owner.footerBinding() as a zero-argument Kotlin function; every invoke() calls it again
 * and returns its result untyped.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FooterBindingProvider extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public FooterBindingProvider(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return owner.footerBinding();
    }
}
