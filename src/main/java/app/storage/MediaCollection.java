package app.storage;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import org.jetbrains.annotations.Nullable;

/**
 * This enum lists the MediaStore collections:
 * - Image: media files of type image
 * - Audio: media files of type audio
 * - Video: media files of type video
 * - Downloads: downloaded files; both URIs are null below API 29
 */
public enum MediaCollection {
    /**
     * Enum constants are built once, at first use of the enum. The volume name is read then and
     * not re-read later.
     */
    IMAGE(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.getContentUri(FileStore.getVolumeName())),

    AUDIO(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.getContentUri(FileStore.getVolumeName())),

    VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.getContentUri(FileStore.getVolumeName())),

    /**
     * MediaStore.Downloads exists only from API 29 (Q), so below that both URIs are null and
     * callers must check them.
     */
    DOWNLOADS(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
            null : MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                    null : MediaStore.Downloads.getContentUri(FileStore.getVolumeName()));

    @Nullable
    public final Uri externalContentUri;
    @Nullable
    public final Uri contentUri;

    MediaCollection(@Nullable Uri externalContentUri, @Nullable Uri contentUri) {
        this.externalContentUri = externalContentUri;
        this.contentUri = contentUri;
    }
}
