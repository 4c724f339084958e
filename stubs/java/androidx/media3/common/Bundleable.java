package androidx.media3.common;

import android.os.Bundle;

/**
 * Stand-in for media3's Bundleable.Creator and the rating and track-group bundle keys, which the
 * served media3 1.11.1 no longer has (its classes now read bundles through static fromBundle
 * methods and private keys). SwitchableFactory restores ratings and track groups through it.
 */
public interface Bundleable {

    /** Restores a value from the bundle it was stored in. */
    interface Creator<T> {
        T fromBundle(Bundle bundle);
    }

    /** The bundle keys under which a rating's type and values and a track-group list are stored. */
    final class Fields {
        public static final String RATING_TYPE = "rating_type";
        public static final String HEART_RATED = "heart_rated";
        public static final String HEART_IS_HEART = "heart_is_heart";
        public static final String STAR_MAX_STARS = "star_max_stars";
        public static final String STAR_RATING = "star_rating";
        public static final String TRACK_GROUPS = "track_groups";

        private Fields() {}
    }
}
