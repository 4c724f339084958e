/*
 * Each call returns a new PrefetchProducer that wraps a fresh local file fetch producer from the
 * factory. When TaskRunner is enabled, that construction is bracketed by initWith, given a section
 * label, and flush.
 */
package app.producer;

import app.runner.TaskRunner;

import kotlin.jvm.functions.Function0;

import pipeline.LocalFileFetchProducer;
import pipeline.PrefetchProducer;

public final class LocalFilePrefetchSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        // When TaskRunner is disabled, the producer is built directly, with no initWith or flush
        // call.
        if (!TaskRunner.isEnabled()) {
            LocalFileFetchProducer localFileFetchProducer = this.factory.newLocalFileFetchProducer();
            return new PrefetchProducer<>(localFileFetchProducer);
        }
        TaskRunner.initWith("ProducerSequenceFactory#getLocalFileFetchToEncodedMemoryPrefetchSequence:init");
        try {
            LocalFileFetchProducer localFileFetchProducer2 = this.factory.newLocalFileFetchProducer();
            return new PrefetchProducer<>(localFileFetchProducer2);
        } finally {
            // Placing flush in finally pairs it with the earlier initWith, whether the build
            // returns or throws.
            TaskRunner.flush();
        }
    }

    public LocalFilePrefetchSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
