/*
 * A no-argument function object that reads the value of the graph's storeLazy field on each call
 * and returns it cast to model.Store.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyStore extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Store) this.graph.storeLazy.getValue();
    }

    public GetLazyStore(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
