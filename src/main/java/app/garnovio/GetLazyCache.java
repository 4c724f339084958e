/*
 * A no-argument function object that reads the value of the graph's cacheLazy field on each call
 * and returns it cast to model.Cache.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyCache extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Cache) this.graph.cacheLazy.getValue();
    }

    public GetLazyCache(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
