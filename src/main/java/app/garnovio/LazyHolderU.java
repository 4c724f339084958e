/*
 * Zero-argument Kotlin function tied to one AppModel; every invoke() call reads the model's state
 * field through getValue() and returns that current value cast to AppState.
 */
package app.garnovio;

import model.AppModel;
import model.AppState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyHolderU extends Lambda implements Function0 {
    public final AppModel target;

    public LazyHolderU(AppModel target) {
        super(0);
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return (AppState) target.state.getValue();
    }
}
