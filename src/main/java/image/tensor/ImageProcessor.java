package image.tensor;

import java.util.ArrayList;

/** Applies a chain of {@link ImageOperator}s to a {@link TensorImage}. */
public final class ImageProcessor extends d40.b_2<TensorImage> {
    /** Applies each operator of the chain in order to the input image. */
    public TensorImage process(TensorImage image) {
        TensorImage image2 = image;
        // Order matters: each operator receives the previous operator's output. With no operators,
        // the input instance itself is returned.
        for (d40.a_2<TensorImage> op : a) {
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
            extends d40.b_2.a_2<TensorImage> {
        /**
         * Adds an operator to the last position of a processor and records its index
         * under the operator's class name.
         *
         * @param op the Operator to be added
         */
        public Builder addOperator(ImageOperator op) {
            a.add(op);
            // Keyed by the runtime class name, so operators of one class share a single index
            // list.
            String description = op.getClass().getName();
            if (!b.containsKey(description)) {
                b.put(description, new ArrayList<Integer>());
            }
            // a.size() - 1 is the slot just filled; two operators of one class at slots 0 and 2
            // give [0, 2].
            b.get(description).add(a.size() - 1);
            return this;
        }

        /** Builds an {@link ImageProcessor}. */
        public ImageProcessor build() {
            return new ImageProcessor(this);
        }
    }
}
