/*
 * Zero-argument Kotlin function tied to one AppModel; every invoke() call asks that model for
 * getKey() again and returns the result without caching it.
 */
package app.garnovio;

import model.AppModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyK2 extends Lambda implements Function0 {
    public final AppModel target;

    public LazyK2(AppModel target) {
        super(0);
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return target.getKey();
    }
}
