/*
 * Wraps an Android Bitmap after checking that it is non-null and uses the ARGB_8888 config, and
 * can produce an independent copy that keeps the same config and mutability.
 */
package image.tensor;

import android.graphics.Bitmap;

import org.tensorflow.lite.support.common.internal.SupportPreconditions;

/**
 * ARGB Bitmap loaded from {@link Bitmap}
 */
public final class ArgbBitmap {
    public final Bitmap bitmap;

    public ArgbBitmap(Bitmap bitmap) {
        SupportPreconditions.checkNotNull(bitmap, "Cannot load null bitmap.");
        SupportPreconditions.checkArgument(bitmap.getConfig().equals(Bitmap.Config.ARGB_8888),
                "Only supports loading ARGB_8888 bitmaps.");
        this.bitmap = bitmap;
    }

    @Override
    public ArgbBitmap clone() {
        // Passing the copy back through the constructor reruns both checks on it.
        return new ArgbBitmap(bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
    }
}
