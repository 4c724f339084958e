/*
 * A no-argument function object that returns the connector from the model graph given to its
 * constructor each time it is invoked.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetConnector extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return this.graph.getConnector();
    }

    public GetConnector(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
