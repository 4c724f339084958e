/*
 * Serves as a Guava Function over TrackInfo that returns its input unchanged, after checking that
 * the extractor it was built with is not null.
 */
package app.mp4;

import java.util.Objects;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import com.google.common.base.Function;

public final class TrackMapper implements Function<TrackInfo, TrackInfo> {
    public final FragmentedMp4Extractor source;

    public TrackMapper(FragmentedMp4Extractor source) {
        this.source = source;
    }

    @Override
    public final TrackInfo apply(TrackInfo trackInfo) {
        Objects.requireNonNull(this.source);
        return trackInfo;
    }

}
