/*
 * A no-argument function object that reads the value of the graph's repositoryLazy field on each
 * call and returns it cast to model.Repository.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyRepository extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Repository) this.graph.repositoryLazy.getValue();
    }

    public GetLazyRepository(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
