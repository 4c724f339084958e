/*
 * A no-argument function object that reads the value of the graph's resolverLazy field on each
 * call and returns it cast to model.Resolver.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyResolver extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Resolver) this.graph.resolverLazy.getValue();
    }

    public GetLazyResolver(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
