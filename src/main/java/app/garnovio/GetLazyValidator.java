/*
 * A no-argument function object that reads the value of the graph's validatorLazy field on each
 * call and returns it cast to model.Validator.
 */
package app.garnovio;

import kotlin.jvm.functions.Function0;

public final class GetLazyValidator extends kotlin.jvm.internal.Lambda implements Function0 {
    public final model.ModelGraph graph;

    @Override
    public final Object invoke() {
        return (model.Validator) this.graph.validatorLazy.getValue();
    }

    public GetLazyValidator(model.ModelGraph modelGraph) {
        super(0);
        this.graph = modelGraph;
    }
}
