/*
 * Each call returns a new EncodedImageProducer that wraps a fresh local file fetch producer from
 * the factory. When TaskRunner is enabled, that construction runs between initWith, given a
 * section label, and flush.
 */
package app.producer;

import app.runner.TaskRunner;

import kotlin.jvm.functions.Function0;

import pipeline.EncodedImageProducer;

public final class LocalFileFetchSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        if (!TaskRunner.isEnabled()) {
            return new EncodedImageProducer(this.factory.newLocalFileFetchProducer());
        }
        TaskRunner.initWith("ProducerSequenceFactory#getLocalFileFetchEncodedImageProducerSequence:init");
        try {
            return new EncodedImageProducer(this.factory.newLocalFileFetchProducer());
        } finally {
            // Because flush is in the finally block, it runs even if creating the producer throws,
            // so every initWith is paired with a flush.
            TaskRunner.flush();
        }
    }

    public LocalFileFetchSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
