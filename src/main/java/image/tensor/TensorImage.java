package image.tensor;

import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;
import org.tensorflow.lite.support.common.internal.SupportPreconditions;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * TensorImage is the wrapper class for a bitmap image that can be converted into a
 * tensor buffer.
 */
public final class TensorImage {
    public final DataType dataType;
    /**
     * Stays null until load is called; every getter below throws IllegalStateException before
     * then.
     */
    public ArgbBitmap loadedImage = null;

    /**
     * Creates a TensorImage with {@code UINT8} data type.
     *
     * <p>See {@link #TensorImage(DataType)} for more details about this method.
     */
    public TensorImage() {
        this(DataType.UINT8);
    }

    /**
     * Creates a TensorImage with the specified {@code dataType}.
     *
     * @param dataType: the expected data type of the {@link TensorImage}. Only {@code FLOAT32}
     *     and {@code UINT8} are accepted
     */
    public TensorImage(DataType dataType) {
        SupportPreconditions.checkArgument(
                dataType == DataType.UINT8 || dataType == DataType.FLOAT32,
                "Illegal data type for TensorImage: Only FLOAT32 and UINT8 are accepted");
        this.dataType = dataType;
    }

    /**
     * Loads a {@link Bitmap} image object into the TensorImage. {@code image} should use the {@link
     * Bitmap.Config#ARGB_8888} as the color space configuration.
     *
     * @param bitmap: the {@link Bitmap} object to load.
     */
    public void load(Bitmap bitmap) {
        // Replaces any earlier image. The bitmap is held by reference, so later pixel edits change
        // the next tensor.
        loadedImage = new ArgbBitmap(bitmap);
    }

    /** Returns a new tensor buffer filled with the RGB values of the loaded image. */
    public TensorBuffer getTensorBuffer() {
        if (loadedImage == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }

        TensorBuffer buffer;
        switch (dataType) {
            case FLOAT32:
                buffer = TensorBuffer.createDynamic(DataType.FLOAT32);
                break;
            case UINT8:
                buffer = TensorBuffer.createDynamic(DataType.UINT8);
                break;
            default:
                throw new AssertionError("TensorBuffer does not support data type: " + dataType);
        }

        Bitmap bitmap = loadedImage.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Get raw pixels of the bitmap image.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Load shape: [h, w, 3] into tensor.
        int[] shape = new int[] {height, width, 3};

        switch (buffer.getDataType()) {
            case FLOAT32:
                // If the tensor is of FLOAT32, map the pixels to its RGB channels.
                float[] rgbValues = new float[pixels.length * 3];
                int index = 0;
                // Alpha is dropped and channels are written R, G, B per pixel. p = 0xFF336699
                // gives 51, 102, 153. Float values stay in 0..255 and are not normalized.
                for (int p : pixels) {
                    // Take only last 8 bits and convert to float.
                    rgbValues[index++] = (p >> 16) & 0xFF;
                    rgbValues[index++] = (p >> 8) & 0xFF;
                    rgbValues[index++] = p & 0xFF;
                }
                buffer.loadArray(rgbValues, shape);
                break;
            case UINT8:
                // If the tensor is of UINT8, store the RGB channels as bytes.
                byte[] byteArr = new byte[pixels.length * 3];
                index = 0;
                for (int p : pixels) {
                    // Take only last 8 bits and convert to UINT8.
                    byteArr[index++] = (byte) ((p >> 16) & 0xFF);
                    byteArr[index++] = (byte) ((p >> 8) & 0xFF);
                    byteArr[index++] = (byte) (p & 0xFF);
                }
                ByteBuffer byteBuffer = ByteBuffer.wrap(byteArr);
                // Each element is a single byte, so byte order does not change the stored values.
                byteBuffer.order(ByteOrder.nativeOrder());
                boolean nonNegative = true;
                for (int dim : shape) {
                    if (dim < 0) {
                        nonNegative = false;
                        break;
                    }
                }
                // The shape here is height, width, 3, and Bitmap dimensions are never negative.
                SupportPreconditions.checkArgument(nonNegative, "Values in TensorBuffer shape should be non-negative.");
                // loadBuffer checks that the byte buffer size matches the shape, rewinds it and
                // keeps it as the tensor's data.
                buffer.loadBuffer(byteBuffer, shape);
                break;
            default:
                throw new IllegalStateException(
                        "The type of TensorBuffer, "
                                + buffer.getBuffer()
                                + ", is unsupported.");
        }
        return buffer;
    }

    /**
     * Returns the internal {@link Bitmap} object of a {@link TensorImage}. Throws if no image
     * has been loaded yet.
     */
    public Bitmap getBitmap() {
        if (loadedImage == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }
        // Returns the held bitmap itself, not a copy; changes to it affect this image.
        return loadedImage.bitmap;
    }

    /** Gets the {@link ColorSpaceType} of the {@code TensorImage}. */
    public ColorSpaceType getColorSpaceType() {
        if (loadedImage == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }

        // Only ALPHA_8 and ARGB_8888 are mapped; any other config throws IllegalArgumentException.
        switch (loadedImage.bitmap.getConfig()) {
            case ALPHA_8:
                return ColorSpaceType.GRAYSCALE;
            case ARGB_8888:
                return ColorSpaceType.RGB;
            default:
                throw new IllegalArgumentException(
                        "Bitmap configuration: "
                                + loadedImage.bitmap.getConfig()
                                + ", is not supported yet.");
        }
    }
}
