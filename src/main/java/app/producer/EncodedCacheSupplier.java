/*
 * On each call, builds a resource fetch producer from the factory modules' read executor, buffer
 * factory and resources. It then returns what the static newFetchSequence builds from that
 * producer and this factory.
 */
package app.producer;

import kotlin.jvm.functions.Function0;

import pipeline.ResourceFetchProducer;

public final class EncodedCacheSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        ProducerModules producerModules = this.factory.producerModules;
        return ProducerSequenceFactory.newFetchSequence(this.factory, new ResourceFetchProducer(producerModules.executors.readExecutor(), producerModules.bufferFactory, producerModules.resources));
    }

    public EncodedCacheSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
