package image.tensor;

/**
 * A class for to indicate the color space type of an image
 */
public enum ColorSpaceType {
    /**
     * Constants have empty bodies; TensorImage only ever reports RGB or GRAYSCALE.
     */
    RGB {
    },
    GRAYSCALE {
    },
    NV12 {
    },
    NV21 {
    },
    YV12 {
    },
    YV21 {
    },
    YUV_420_888 {
    };
}
