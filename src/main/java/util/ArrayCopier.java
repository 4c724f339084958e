package util;

/**
 * Outlined array copies of the text decoders: copies {@code length} items of {@code src} into the
 * buffer, then writes them back rotated right by {@code rotation} (the first
 * {@code total - rotation} items after position {@code rotation}, the rest in front).
 */
public final class ArrayCopier {
    private ArrayCopier() {
    }

    public static void copy(Object src, int srcPos, Object buffer, int bufferPos, int length,
                            int total, int rotation,
                            Object headFrom, int headFromPos, Object headTo, int headToPos,
                            Object tailFrom, int tailCount, Object tailTo, int tailToPos) {
        System.arraycopy(src, srcPos, buffer, bufferPos, length);
        System.arraycopy(headFrom, headFromPos, headTo, headToPos, total - rotation);
        System.arraycopy(tailFrom, total - tailCount, tailTo, tailToPos, tailCount);
    }

    public static void rotate(Object a, int b, Object c, int d, int e, int f, int g, Object h, int i, Object j, int k, Object l, int m, Object n, int o) {
        copy(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }

    public static void copyRotated(Object a, int b, Object c, int d, int e, int f, int g, Object h, int i, Object j, int k, Object l, int m, Object n, int o) {
        copy(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }

    public static void copyRanges(Object a, int b, Object c, int d, int e, int f, int g, Object h, int i, Object j, int k, Object l, int m, Object n, int o) {
        copy(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }

    public static void copyChunks(Object a, int b, Object c, int d, int e, int f, int g, Object h, int i, Object j, int k, Object l, int m, Object n, int o) {
        copy(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }

    public static void copyChars(Object a, int b, Object c, int d, int e, int f, int g, Object h, int i, Object j, int k, Object l, int m, Object n, int o) {
        copy(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }
}
