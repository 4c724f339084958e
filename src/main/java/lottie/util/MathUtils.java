/*
 * Small numeric and path helpers: floor modulo, clamping, integer interpolation, point addition
 * and key-path matching.
 */
package lottie.util;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

public final class MathUtils {
    /**
     * Casts both floats to int first, truncating toward zero, so -7.9f and 3.5f are handled as -7
     * and 3; a divisor below 1 in magnitude becomes 0 and the integer division throws
     * ArithmeticException.
     */
    public static int floorMod(float fallVelocity, float scrollVelocity) {
        return floorMod((int) fallVelocity, (int) scrollVelocity);
    }

    private static int floorMod(int fallVelocity, int scrollVelocity) {
        int quotient = fallVelocity / scrollVelocity;
        int togglingRemainder = fallVelocity ^ scrollVelocity;
        boolean cleanlyDivides = (fallVelocity % scrollVelocity) == 0;
        boolean positive = togglingRemainder >= 0;
        // Java's % keeps the dividend's sign, so when the signs differ (negative xor) and the
        // division is inexact, the quotient is lowered by one. Example: -7 and 3 give quotient -2
        // and remainder -1, so the result is -7 - 3*(-3) = 2.
        if (positive || cleanlyDivides) {
            return fallVelocity - (scrollVelocity * quotient);
        } else {
            return fallVelocity - (scrollVelocity * (quotient - 1));
        }
    }

    public static void addMatchingKeyPath(KeyPath pattern,
                                          int depth,
                                          List<KeyPath> results,
                                          KeyPath partialPath,
                                          KeyPathElementContent element) {
        if (pattern.fullyResolvesTo(element.getName(), depth)) {
            results.add(partialPath.addKey(element.getName()).resolve(element));
        }
    }

    public static final PointF reusablePoint = new PointF();

    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    public static float clamp(float f, float f2, float f3) {
        return Math.max(f2, Math.min(f3, f));
    }

    public static int lerp(int start, int end, float fraction) {
        return (int) (fraction * (end - start) + start);
    }

    public static int clampColor(int i) {
        return Math.max(0, Math.min(255, i));
    }
}
