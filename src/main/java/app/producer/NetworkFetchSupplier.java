/*
 * On each call, gets a new network fetch producer from the factory's modules. It returns the
 * sequence that the static newFetchSequence builds from that producer and this factory.
 */
package app.producer;

import kotlin.jvm.functions.Function0;

import pipeline.NetworkFetchProducer;

public final class NetworkFetchSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        NetworkFetchProducer networkFetchProducer = this.factory.producerModules.newNetworkFetchProducer();
        return ProducerSequenceFactory.newFetchSequence(this.factory, networkFetchProducer);
    }

    public NetworkFetchSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
