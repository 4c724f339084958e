/*
 * Path and bitmap helpers for drawing. trimPath cuts a Path down to a fractional window shifted by
 * an offset, wrapping past the path's end, and reuses per-thread PathMeasure and scratch Path
 * objects so repeated calls allocate nothing. The other methods measure a matrix's scale, resize
 * bitmaps, read screen density and close streams.
 */
package lottie.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;

import java.io.Closeable;

import androidx.tracing.Trace;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class PathUtils {

    /**
     * Used by trimPath to save allocations
     */
    public static final ThreadLocal<PathMeasure> measureLocal = new ThreadLocal<PathMeasure>() {
        @Override
        public final PathMeasure initialValue() {
            return new PathMeasure();
        }
    };

    public static final ThreadLocal<Path> path1Local = new ThreadLocal<Path>() {
        @Override
        public final Path initialValue() {
            return new Path();
        }
    };
    public static final ThreadLocal<Path> path2Local = new ThreadLocal<Path>() {
        @Override
        public final Path initialValue() {
            return new Path();
        }
    };

    /**
     * Trims path according to {@code start} and {@code
     * end}. Shifts the trimmed part according to {@code offset}.
     */
    public static void trimPath(Path commandPath, float start, float end, float offset) {
        PathMeasure pm = measureLocal.get();
        Path path = path1Local.get();
        Path path2 = path2Local.get();

        pm.setPath(commandPath, false);
        float len = pm.getLength();

        if (start == 1.0f && end == 0f) {
            Trace.endSection();
            return;
        }

        // A path shorter than one unit, or a window within 0.01 of the full length, is kept
        // unchanged.
        if (len < 1f || Math.abs(end - start - 1) < .01) {
            Trace.endSection();
            return;
        }

        // Adjust the start and end to within the range.
        float newStart = len * start;
        float newEnd = len * end;
        float minStart = Math.min(newStart, newEnd);
        float maxEnd = Math.max(newStart, newEnd);

        float offsetLen = len * offset;
        minStart += offsetLen;
        maxEnd += offsetLen;

        // Example: length 100, start 0.2, end 0.5 and offset 0.9 give 110 and 140; both lie past
        // the end, so they wrap to 10 and 40.
        if (minStart >= len && maxEnd >= len) {
            minStart = MathUtils.floorMod(minStart, len);
            maxEnd = MathUtils.floorMod(maxEnd, len);
        }

        if (minStart < 0) {
            minStart = MathUtils.floorMod(minStart, len);
        }
        if (maxEnd < 0) {
            maxEnd = MathUtils.floorMod(maxEnd, len);
        }

        // Start and end coincide: nothing of the path remains.
        if (minStart == maxEnd) {
            commandPath.reset();
            Trace.endSection();
            return;
        }

        // A start after the end means the window wraps, so the start is made negative. Example:
        // start 0.1, end 0.5 and offset -0.3 give -20 and 20. The start wraps to 80, then becomes
        // -20 here, and the result is 0..20 plus 80..100.
        if (minStart >= maxEnd) {
            minStart -= len;
        }

        path.reset();
        pm.getSegment(minStart, maxEnd, path, true);

        // When the window runs past the end, for example 80..120 on length 100, getSegment clamps
        // the first piece to 80..100, and 0..20 is added here.
        if (maxEnd > len) {
            path2.reset();
            pm.getSegment(0, maxEnd % len, path2, true);
            path.addPath(path2);
        } else if (minStart < 0) {
            path2.reset();
            pm.getSegment(len + minStart, len, path2, true);
            path.addPath(path2);
        }

        commandPath.set(path);
        Trace.endSection();
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored. RuntimeExceptions from close propagate, and checked
        // exceptions are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static final ThreadLocal<float[]> floatsLocal = new ThreadLocal<float[]>() {
        @Override
        public final float[] initialValue() {
            return new float[4];
        }
    };
    public static final float SQRT_HALF = (float) (Math.sqrt(2) / 2);

    // Maps a vector of length one. The distance between its mapped ends is the scale, with
    // translation cancelling out, so a uniform scale of 2 returns 2.
    public static float getMatrixScale(Matrix m) {
        float[] floats = floatsLocal.get();

        floats[0] = 0;
        floats[1] = 0;
        floats[2] = SQRT_HALF;
        floats[3] = SQRT_HALF;
        m.mapPoints(floats);
        return (float) Math.hypot(floats[2] - floats[0], floats[3] - floats[1]);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The input is recycled whenever a scaled copy is returned, so callers must use only the
        // returned bitmap.
        bitmap.recycle();
        return scaledBitmap;
    }

    public static float getDensity() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.density;
    }
}
