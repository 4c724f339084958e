package app.mp4;

import java.util.ArrayList;

import app.base.CharMatcher;
import app.base.Splitter;
import app.base.SplitterStrategy;

public final class DelimiterConfig{
    /**
     * Both splitters are static, so every instance shares them.
     */
    public static final Splitter colonSplitter = new Splitter(new SplitterStrategy(new CharMatcher.Is(':')));
    public static final Splitter starSplitter = new Splitter(new SplitterStrategy(new CharMatcher.Is('*')));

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
    /**
     * The list is final and starts empty, so only its contents change.
     */
    public final ArrayList<TimeMarker> items = new ArrayList<>();
}
