/*
 * Static helpers: storing a long in a KeyboardMap$1, joining three values into a StringBuilder,
 * copying a map, and naming a numeric state.
 */
package app.barcode;

import io.flutter.embedding.android.KeyboardMap$1;

import app.typemap.TypeName;

import java.util.Collections;
import java.util.HashMap;

public final class Utils {
    /**
     * Puts j, boxed, under key l and ignores the put's result. It returns l2 boxed, so
     * putAndReturn(5, m, 7L, 9) leaves 7→5 in m and returns 9.
     */
    public static Long putAndReturn(long j, KeyboardMap$1 keyboardMap$1, Long l, long l2) {
        keyboardMap$1.put(l, j);
        return Long.valueOf(l2);
    }

    /**
     * Returns the builder instead of a String so callers can keep appending; b is added through
     * append(Object), so a null b becomes the text "null".
     */
    public static StringBuilder joinParts(String a, TypeName b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static StringBuilder concatStrings(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    // Copies the map into an unmodifiable view; the view itself is discarded
    public static void makeUnmodifiable(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Maps 1 through 8 to state names in order, so 4 gives OPENING. Any other value, including 0
     * and negatives, yields the string "null" rather than a null reference.
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "UNINITIALIZED";
        }
        if (i == 2) {
            return "INITIALIZED";
        }
        if (i == 3) {
            return "GET_SURFACE";
        }
        if (i == 4) {
            return "OPENING";
        }
        if (i == 5) {
            return "OPENED";
        }
        if (i == 6) {
            return "CLOSED";
        }
        if (i == 7) {
            return "RELEASING";
        }
        if (i == 8) {
            return "RELEASED";
        }
        return "null";
    }
}
