/*
 * A no-argument function object that, on each call, returns the parser from the model graph passed
 * to its constructor, via getParser.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class ProducerDelegate extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return this.graph.getParser();
    }

    public ProducerDelegate(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
