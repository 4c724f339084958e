/*
 * Exposes owner.serviceUnavailableFinish() as a zero-argument Kotlin function; every invoke()
 * calls it again and returns its result as a plain Object.
 */
package app.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceUnavailableFinish extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public ServiceUnavailableFinish(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return owner.serviceUnavailableFinish();
    }
}
