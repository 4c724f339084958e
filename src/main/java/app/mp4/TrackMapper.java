package app.mp4;

import java.util.Objects;

import app.base.Function;

public final class TrackMapper implements Function<TrackInfo, TrackInfo> {
    public final TrackSource source;

    public TrackMapper(TrackSource source) {
        this.source = source;
    }

    /**
     * Returns the argument unchanged. Throws NullPointerException only when source is null.
     */
    @Override
    public final TrackInfo apply(TrackInfo trackInfo) {
        Objects.requireNonNull(this.source);
        return trackInfo;
    }

}
