/*
 * Seek table built from parallel arrays of chunk start times and byte offsets. Both arrays are
 * sorted ascending and must be non-empty, since index 0 may be read. Seeking and reverse lookup
 * both run a floor binary search over one array and read the matching slot of the other.
 */
package seek;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

import androidx.media3.common.util.Util;

public final class ChunkSeekMap implements SeekableMap {

    public final long[] offsets;
    public final long[] timesUs;

    public final long durationUs;
    public final long totalSize;

    public ChunkSeekMap(long[] timesUs, long[] offsets, long totalSize, long durationUs) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.totalSize = totalSize;
        this.durationUs = durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Finds the last entry at or before timeUs, or entry 0 when timeUs is earlier than all of
        // them. With times {0, 1000, 2000} and timeUs 1500 this gives index 1, and since 1000 <
        // 1500 the result brackets the target with entries 1 and 2.
        int targetSampleIndex = Util.binarySearchFloor(timesUs, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(timesUs[targetSampleIndex],
                offsets[targetSampleIndex]);
        if (timesUs[targetSampleIndex] >= timeUs || targetSampleIndex == (timesUs.length) - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        } else {
            SeekPoint secondSeekPoint =
                    new SeekPoint(timesUs[targetSampleIndex + 1],
                            offsets[targetSampleIndex + 1]);
            return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getTimeUs(long offset) {
        // Maps a byte position to the start time of the chunk that contains it, clamped to the
        // first chunk.
        return timesUs[Util.binarySearchFloor(offsets, offset, true, true)];
    }

    @Override
    public long getLengthUs() {
        return totalSize;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
