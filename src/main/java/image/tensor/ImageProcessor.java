package image.tensor;

/** Applies a chain of {@link ImageOperator}s to a {@link TensorImage}. */
public final class ImageProcessor extends org.tensorflow.lite.support.common.SequentialProcessor<TensorImage> {
    /** Applies each operator of the chain in order to the input image. */
    public TensorImage process(TensorImage image) {
        TensorImage image2 = image;
        // Order matters: each operator receives the previous operator's output. With no operators,
        // the input instance itself is returned.
        for (org.tensorflow.lite.support.common.Operator<TensorImage> op : operatorList) {
            image2 = op.apply(image2);
        }
        return image2;
    }

    /** Constructs an {@code ImageProcessor} from the Builder. */
    public ImageProcessor(Builder builder) {
        super(builder);
    }

    /** Builder for building an {@link ImageProcessor}. */
    public static final class Builder
            extends org.tensorflow.lite.support.common.SequentialProcessor.Builder<TensorImage> {
        /**
         * Adds an operator to the last position of a processor and records its index
         * under the operator's class name.
         *
         * @param op the Operator to be added
         */
        public Builder addOperator(ImageOperator op) {
            // add() keys the index by the runtime class name, so operators of one class share a
            // single index list.
            add(op);
            return this;
        }

        /** Builds an {@link ImageProcessor}. */
        public ImageProcessor build() {
            return new ImageProcessor(this);
        }
    }
}
