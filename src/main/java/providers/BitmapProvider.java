package providers;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Implementations may return null, so callers must check the result.
 */
public interface BitmapProvider
{

	/**
	 * Returns the bitmap provided. Can be {@code null}.
	 * 
	 * @return resulted bitmap.
	 */
	@Nullable
	Bitmap getBitmap();

}
