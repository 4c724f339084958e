/*
 * A no-argument function object that reads the value of the graph's trackerLazy field on each call
 * and returns it cast to model.Tracker.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyTracker extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Tracker) this.graph.trackerLazy.getValue();
    }

    public GetLazyTracker(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
