package textBuilder;

/**
 * Outlined index arithmetic of the table decoders: the position that lies {@code back} steps
 * before {@code value} in a row of {@code width}, wrapped around, i.e. {@code (value + span - back) % width}.
 * Every name below is the same step under another name.
 */
public final class IntMath {
    private IntMath() {
    }

    public static int wrap(int value, int span, int back, int width) {
        return (value + span - back) % width;
    }

    public static int wrapIndex(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int wrapAdd(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int step(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int rotate(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int offsetMod(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int combine(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int addMod(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int wrapAround(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int shiftMod(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int shift(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int nextIndex(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int advance(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    public static int addWrapped(int value, int span, int back, int width) { return wrap(value, span, back, width); }

    /** Appends the value and the closing character; returns the whole builder contents. */
    public static String appendWithSuffix(StringBuilder sb, Object value, char c) {
        return sb.append(value).append(c).toString();
    }
}
