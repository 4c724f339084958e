/*
 * Bundles the fixed properties of one MP4 track, all set once in the constructor, together with
 * edit list arrays and an optional per-index table of encryption boxes. The constructor parameter
 * ss becomes mediaTime, and nullSegmentIndex becomes segmentIndex.
 */
package app.mp4;

import androidx.annotation.Nullable;
import androidx.media3.extractor.mp4.TrackEncryptionBox;

/**
 * Information about an MP4 track.
 */
public final class TrackInfo {

    public final int trackId;
    public final int timescale;
    public final long duration;
    public final long mediaTime;
    public final long durationUs;
    public final androidx.media3.common.Format format;
    public final int sampleCount;
    @Nullable
    public final TrackEncryptionBox[] segments;
    @Nullable
    public final long[] editListDurations;

    @Nullable
    public final long[] editListMediaTimes;
    public final int segmentIndex;


    public TrackInfo(
            int trackId,
            int timescale,
            long duration, long ss,
            long durationUs,
            androidx.media3.common.Format format,
            int sampleCount,
            @Nullable TrackEncryptionBox[] segments,
            int nullSegmentIndex,
            @Nullable long[] editListDurations,
            @Nullable long[] editListMediaTimes) {
        this.trackId = trackId;
        this.timescale = timescale;
        this.duration = duration;
        this.mediaTime = ss;
        this.durationUs = durationUs;
        this.format = format;
        this.sampleCount = sampleCount;
        this.segments = segments;
        this.segmentIndex = nullSegmentIndex;
        this.editListDurations = editListDurations;
        this.editListMediaTimes = editListMediaTimes;
    }

    /**
     * Returns null when no table was given; otherwise indexes it directly, so an index outside the
     * array throws ArrayIndexOutOfBoundsException and a null slot comes back as null.
     */
    @Nullable
    public final TrackEncryptionBox getSegment(int index) {
        return segments == null ? null : segments[index];
    }

}
