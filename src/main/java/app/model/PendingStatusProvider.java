package app.model;

import kotlin.jvm.functions.Function0;
import refs.LambdaBase;

public final class PendingStatusProvider extends LambdaBase implements Function0 {
    public final DefaultFinishAction owner;

    public PendingStatusProvider(DefaultFinishAction owner) {
        // Arity 0 matches Function0; each invoke delegates afresh, nothing stored here.
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return owner.pendingStatus();
    }
}
