/*
 * Builds a new producer sequence on each call. A source producer over the modules' buffer factory
 * is wrapped in a chained producer, which then feeds a background producer, and newEncodedSequence
 * turns the result into the returned sequence.
 */
package app.producer;

import kotlin.jvm.functions.Function0;

import pipeline.BackgroundProducer;
import pipeline.ChainedProducer;
import pipeline.SourceProducer;

public final class BackgroundDecodeSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        ProducerModules producerModules = this.factory.producerModules;
        ChainedProducer chainedProducer = new ChainedProducer(new SourceProducer(producerModules.bufferFactory));
        // The background producer receives the chained producer, the literal flag true and the
        // factory's shared backgroundOptions.
        BackgroundProducer backgroundProducer = this.factory.producerModules.newBackgroundProducer(chainedProducer, true, this.factory.backgroundOptions);
        return this.factory.newEncodedSequence(backgroundProducer);
    }

    public BackgroundDecodeSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
