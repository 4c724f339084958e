package image.tensor;

/**
 * Operates on a {@link TensorImage}.
 */
public interface ImageOperator extends org.tensorflow.lite.support.common.Operator<TensorImage> {
}
