/*
 * On each call, builds a thumbnail sequence from a new thumbnail input producer and an array of
 * two thumbnail producers. Both producers share the modules' buffer factory and content resolver,
 * but they take different executors: the local producer uses the read executor and the EXIF
 * producer uses the background executor.
 */
package app.producer;

import com.facebook.imagepipeline.producers.LocalExifThumbnailProducer;

import kotlin.jvm.functions.Function0;

import pipeline.LocalThumbnailProducer;
import pipeline.ThumbnailInputProducer;
import pipeline.ThumbnailProducer;

public final class ThumbnailSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ProducerSequenceFactory factory;

    @Override
    public final Object invoke() {
        ThumbnailInputProducer thumbnailInputProducer = this.factory.producerModules.newThumbnailInputProducer();
        ProducerModules producerModules = this.factory.producerModules;
        // In the array passed to newThumbnailSequence, LocalThumbnailProducer comes first and
        // LocalExifThumbnailProducer second.
        return this.factory.newThumbnailSequence(thumbnailInputProducer, new ThumbnailProducer[]{new LocalThumbnailProducer(producerModules.executors.readExecutor(), producerModules.bufferFactory, producerModules.contentResolver), new LocalExifThumbnailProducer(producerModules.executors.backgroundExecutor(), producerModules.bufferFactory, producerModules.contentResolver)});
    }

    public ThumbnailSupplier(ProducerSequenceFactory producerSequenceFactory) {
        super(0);
        this.factory = producerSequenceFactory;
    }
}
