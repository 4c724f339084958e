/*
 * Stores one track's samples as parallel arrays indexed by sample number and answers seek queries
 * over them. The constructor requires all four per-sample arrays to have the same length and
 * stores them without copying, so it writes the last-sample bit into the caller's own flags array.
 */
package app.mp4;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

/**
 * Table of samples in a stream.
 */
public final class SampleTable {

    public final TrackInfo track;

    public final long[] timestamps;

    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final int[] flags;
    public final long durationUs;
    public final int trackSampleCount;

    public SampleTable(TrackInfo track, long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags, long durationUs) {
        Assertions.checkArgument(sizes.length == timestamps.length);
        Assertions.checkArgument(offsets.length == timestamps.length);
        Assertions.checkArgument(flags.length == timestamps.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        this.trackSampleCount = this.offsets.length;
        if (flags.length > 0) {
            flags[flags.length - 1] |= 0x20000000; // flag this as the last sample
        }
    }

    /**
     * Binary-searches for the last timestamp at or below timeUs, or -1 if every timestamp is
     * later, then walks back to a sample with bit 0 set. For timestamps 0, 100 and 200 with only
     * sample 0 marked sync, 150 finds index 1 and steps back to 0. Returns -1 if no sync sample
     * precedes.
     */
    public final int findSyncSampleBefore(long timeUs) {
        int sampleIndex = Util.binarySearchFloor(timestamps, timeUs, true, false);
        while (sampleIndex >= 0) {
            // bit 0 marks a sync sample
            if ((flags[sampleIndex] & 1) != 0) {
                return sampleIndex;
            }
            sampleIndex--;
        }
        return -1;
    }

    /**
     * Starts at the first timestamp at or above timeUs, or at the array length when there is none,
     * and walks forward, returning -1 once it passes the end.
     */
    public final int findSyncSampleAfter(long timeUs) {
        int sampleIndex = Util.binarySearchCeil(timestamps, timeUs, true, false);
        while (sampleIndex < timestamps.length) {
            if ((flags[sampleIndex] & 1) != 0) {
                return sampleIndex;
            }

            sampleIndex++;
        }

        return -1;
    }
}
