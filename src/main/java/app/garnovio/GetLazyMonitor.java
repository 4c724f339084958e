/*
 * A no-argument function object that reads the value of the graph's monitorLazy field on each call
 * and returns it cast to model.Monitor.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyMonitor extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Monitor) this.graph.monitorLazy.getValue();
    }

    public GetLazyMonitor(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
