/*
 * A no-argument function object that reads the value of the graph's dispatcherLazy field on each
 * call and returns it cast to model.Dispatcher.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyDispatcher extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Dispatcher) this.graph.dispatcherLazy.getValue();
    }

    public GetLazyDispatcher(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
