package seek;

import androidx.media3.extractor.SeekMap;

/**
 * A SeekMap that also maps a byte offset back to its time and knows the length of the data it
 * covers.
 */
public interface SeekableMap extends SeekMap {
    long getTimeUs(long offset);

    long getLengthUs();
}
