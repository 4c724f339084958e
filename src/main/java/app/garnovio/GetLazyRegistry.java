/*
 * A no-argument function object that reads the value of the graph's registryLazy field on each
 * call and returns it cast to model.Registry.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyRegistry extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Registry) this.graph.registryLazy.getValue();
    }

    public GetLazyRegistry(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
