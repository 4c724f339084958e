package app.garnovio;

import model.AppModel;
import kotlin.jvm.functions.Function0;
import refs.LambdaBase;

public final class LazyC1 extends LambdaBase implements Function0 {
    public final AppModel target;

    public LazyC1(AppModel target) {
        super(0);
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Calls target.getConfig() on each invoke; LazyC2 uses this same getter.
        return target.getConfig();
    }
}
