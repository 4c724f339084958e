/*
 * A no-argument function object that, on every invocation, returns the client held by the model
 * graph passed to its constructor.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetClient2 extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return this.graph.getClient();
    }

    public GetClient2(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
