/*
 * Converts between playback time and byte position in compressed audio using a 100-entry table of
 * contents, one entry per percent of duration, whose values are positions in 256ths of the data
 * size. getSeekPoints maps a time to a byte position and getTimeUs maps a position back to a time,
 * each interpolating linearly between neighbouring entries. Without a table the stream is not
 * seekable and every seek goes to the audio start.
 */
package seek;

import androidx.annotation.Nullable;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class XingSeekMap implements SeekableMap {

    public final long dataSize;
    public final int audioStartOffset;
    public final long dataStartPosition;
    public final long durationUs;
    public final long dataEndPosition;

    @Nullable
    public final long[] tableOfContents;

    /**
     * @param dataStartPosition The position of the first frame of compressed audio data.
     * @param audioStartOffset      The offset of the audio data from {@code dataStartPosition}.
     * @param durationUs            The duration in microseconds.
     * @param dataSize              The data size in bytes, or -1 if the data size is unknown.
     * @param tableOfContents       The table of contents from the XING frame.
     */
    public XingSeekMap(long dataStartPosition, int audioStartOffset, long durationUs, long dataSize,
                       @Nullable long[] tableOfContents) {
        this.dataStartPosition = dataStartPosition;
        this.audioStartOffset = audioStartOffset;
        this.durationUs = durationUs;
        this.tableOfContents = tableOfContents;
        this.dataSize = dataSize;
        // The end position is known only when the size is. For example, a start of 1000 and a size
        // of 5000 give 6000, while an unknown size (-1) carries through as -1.
        this.dataEndPosition = dataSize != -1L ? dataStartPosition + dataSize : -1L;
    }

    @Override
    public long getLengthUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return tableOfContents != null;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        double percentDuration;
        if (!isSeekable()) {
            SeekPoint startPoint = new SeekPoint(0, dataStartPosition + audioStartOffset);
            return new SeekMap.SeekPoints(startPoint, startPoint);
        }
        // Clamp the time to the duration.
        timeUs = Util.constrainValue(timeUs, 0, durationUs);
        // The time as a percent of duration picks the table slot: its whole part is the index and
        // its fraction is the interpolation weight. A percent of 0 or 100 maps straight to the
        // ends, 0 and 256.
        double percentDurationFactor = timeUs * 100d / durationUs;
        if (percentDurationFactor <= 0.0) {
            percentDuration = 0.0;
        } else if (percentDurationFactor >= 100.0) {
            percentDuration = 256.0;
        } else {
            int prevTableIndex = (int) percentDurationFactor;
            Assertions.checkNotNull(tableOfContents);
            double prevPercentDuration = tableOfContents[prevTableIndex];
            // After the last entry the next value is the end of the data, 256, so index 99 still
            // has an upper bound.
            double nextPercentDuration =
                    (prevTableIndex == 99) ? 256.0 : tableOfContents[prevTableIndex + 1];
            percentDuration =
                    prevPercentDuration + (nextPercentDuration - prevPercentDuration)
                            * (percentDurationFactor - prevTableIndex);
        }
        // Scales 256ths to bytes and keeps the result between the audio start and the last data
        // byte. Example: a duration of 10,000,000 us and a time of 2,550,000 give 25.5, entries 64
        // and 66 give 65, and a size of 25600 gives an offset of 6500.
        long positionOffset =
                Util.constrainValue(
                        Math.round((1d / 256d) * percentDuration * dataSize),
                        audioStartOffset,
                        dataSize - 1);
        long timeUsAtStartPosition = timeUs;
        long position = dataStartPosition + positionOffset;
        SeekPoint seekPoint = new SeekPoint(timeUsAtStartPosition, position);
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getTimeUs(long offset) {
        long xingOffset = offset - dataStartPosition;
        // Positions at or before the audio start map to time zero, as does any position when there
        // is no table.
        if (!isSeekable() || xingOffset <= audioStartOffset) {
            return 0L;
        }
        Assertions.checkNotNull(tableOfContents);
        // Expresses the offset in 256ths of the data size and finds the last table entry not above
        // it, truncated to a whole value. That entry's index is the percent of duration where the
        // interval starts.
        double offsetPercentage = (xingOffset * 256.0) / dataSize;
        int prevTableIndex =
                Util.binarySearchFloor(tableOfContents, (long) offsetPercentage,
                        true, true);
        long prevPositionUs = (durationUs * (long) prevTableIndex) / 100;
        long prevPositionOffset = tableOfContents[prevTableIndex];
        long nextPositionUs = (durationUs * (prevTableIndex + 1L)) / 100;
        long nextSamplePositionOffset =
                (prevTableIndex == 99) ? 256 : tableOfContents[prevTableIndex + 1];
        // Linearly interpolate the time.
        double interpolatedTime = (nextPositionUs - prevPositionUs)
                * (prevPositionOffset == nextSamplePositionOffset ? 0.0
                : (offsetPercentage - prevPositionOffset) / (nextSamplePositionOffset
                - prevPositionOffset));
        // Equal neighbouring entries give a zero fraction instead of a division by zero.
        // Continuing the example, offset 6500 is 65.0, entry 25 holds 64 and entry 26 holds 66, so
        // the time is 2,500,000 plus half of 100,000, or 2,550,000.
        return prevPositionUs + Math.round(interpolatedTime);
    }
}
