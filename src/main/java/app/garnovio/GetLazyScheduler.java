/*
 * A no-argument function object that reads the value of the graph's schedulerLazy field on each
 * call and returns it cast to model.Scheduler.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyScheduler extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Scheduler) this.graph.schedulerLazy.getValue();
    }

    public GetLazyScheduler(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
