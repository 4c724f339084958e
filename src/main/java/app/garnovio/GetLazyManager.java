/*
 * A no-argument function object that reads the value of the graph's managerLazy field on each call
 * and returns it cast to model.Manager.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyManager extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Manager) this.graph.managerLazy.getValue();
    }

    public GetLazyManager(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
