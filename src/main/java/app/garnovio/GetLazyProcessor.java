/*
 * A no-argument function object that reads the value of the graph's processorLazy field on each
 * call and returns it cast to the imported Processor type.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

import model.Processor;

public final class GetLazyProcessor extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (Processor) this.graph.processorLazy.getValue();
    }

    public GetLazyProcessor(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
