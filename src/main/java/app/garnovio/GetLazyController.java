/*
 * A no-argument function object that reads the value of the graph's controllerLazy field on each
 * call and returns it cast to model.Controller.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyController extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Controller) this.graph.controllerLazy.getValue();
    }

    public GetLazyController(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
