package image.tensor;

/**
 * Operates on a {@link TensorImage}.
 */
public interface ImageOperator extends d40.a_2<TensorImage> {
}
