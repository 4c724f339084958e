/*
 * A no-argument function object that reads the value of the graph's coordinatorLazy field on each
 * call and returns it cast to model.Coordinator.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyCoordinator extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Coordinator) this.graph.coordinatorLazy.getValue();
    }

    public GetLazyCoordinator(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
