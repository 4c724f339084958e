/*
 * A no-argument function object that, on every invocation, returns the gateway held by the model
 * graph passed to its constructor.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetGateway2 extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return this.graph.getGateway();
    }

    public GetGateway2(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
