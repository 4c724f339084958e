package app.garnovio;

import model.AppModel;
import kotlin.jvm.functions.Function0;
import refs.LambdaBase;

public final class LazyZ2 extends LambdaBase implements Function0 {
    public final AppModel target;

    public LazyZ2(AppModel target) {
        super(0);
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Same getter as LazyZ1; every invoke reads target.getZone() once again.
        return target.getZone();
    }
}
