package androidx.media3.exoplayer;

/**
 * Accessor (ours, not media3's) in media3's own package: the served media3 1.11.1 keeps
 * PlaybackInfo package-private, and the app's shrinker-merged callbacks read its playback error.
 */
public final class PlaybackInfoAccess {

    private PlaybackInfoAccess() {}

    public static ExoPlaybackException playbackError(Object playbackInfo) {
        return ((PlaybackInfo) playbackInfo).playbackError;
    }
}
