/*
 * Holds parsing state for delimited text: shared splitters on colon and star, a cursor pair of
 * index and offset, and a growing list of markers that each pair a long position with an int
 * length.
 */
package app.mp4;

import java.util.ArrayList;

import com.google.common.base.Splitter;

public final class DelimiterConfig{
    public static final Splitter colonSplitter = Splitter.on(':');
    public static final Splitter starSplitter = Splitter.on('*');

    public static final class TimeMarker {

        public final long position;
        public final int length;

        public TimeMarker(long position, int length) {
            this.position = position;
            this.length = length;
        }
    }

    public int index = 0;
    public int offset;
    public final ArrayList<TimeMarker> items = new ArrayList<>();
}
