/*
 * A no-argument function object that reads the value of the graph's formatterLazy field on each
 * call and returns it cast to model.Formatter.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyFormatter extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Formatter) this.graph.formatterLazy.getValue();
    }

    public GetLazyFormatter(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
