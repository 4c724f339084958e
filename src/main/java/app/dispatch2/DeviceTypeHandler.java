/*
 * Groups several unrelated callback implementations in one class, and the int kind only changes
 * how bundles are decoded. Bundle decoding rebuilds either a media clipping configuration or a
 * timeline period from stored keys, checking positions along the way. The other methods work out
 * the device form factor from package manager features, parse a JSON object holding a filename and
 * its contents, and test ID3 frame ids. The nine shared constants differ only in kind, so a caller
 * picks a behavior by picking a constant.
 */
package app.dispatch2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import monitoring.SentryOptions;
import monitoring.SentrySetup;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.IOException;
import java.util.Objects;

public final class DeviceTypeHandler implements androidx.media3.common.Bundleable.Creator, metadata.Id3Decoder.FramePredicate,
        components.LibraryVersionComponent.VersionExtractor, reportjson.JsonAdapters.ObjectParser, tasks.Continuation,
        SentrySetup.OptionsConfiguration {
    /**
     * Each constant's kind equals its number, but fromBundle only tells 1 apart from every other
     * value, so KIND_2 through KIND_9 all decode periods there.
     */
    public static final DeviceTypeHandler KIND_1 = new DeviceTypeHandler(1);
    public static final DeviceTypeHandler KIND_2 = new DeviceTypeHandler(2);
    public static final DeviceTypeHandler KIND_3 = new DeviceTypeHandler(3);
    public static final DeviceTypeHandler KIND_4 = new DeviceTypeHandler(4);
    public static final DeviceTypeHandler KIND_5 = new DeviceTypeHandler(5);
    public static final DeviceTypeHandler KIND_6 = new DeviceTypeHandler(6);
    public static final DeviceTypeHandler KIND_7 = new DeviceTypeHandler(7);
    public static final DeviceTypeHandler KIND_8 = new DeviceTypeHandler(8);
    public static final DeviceTypeHandler KIND_9 = new DeviceTypeHandler(9);

    public final int kind;

    public DeviceTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Checks the form-factor features in a fixed order and returns the first match, so a device
     * that reports both television and watch features yields "tv". The embedded feature is checked
     * only from API 26 on. On API 25, a device that declares only that feature gets "", the same
     * result as a device with none of the four features.
     */
    @Override
    public final String extract(Object o) {
        Context context = (Context) o;
        int sdkVersion = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdkVersion >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "";
    }

    /**
     * Kind 1 decodes a clipping configuration and any other kind decodes a timeline period. A key
     * missing from the bundle falls back to a default for that one field.
     */
    @Override
    public final androidx.media3.common.Bundleable fromBundle(Bundle bundle) {
        int kindValue = this.kind;
        boolean allowed = false;
        switch (kindValue) {
            case 1:
                {
                    androidx.media3.common.MediaItem.ClippingProperties unset = androidx.media3.common.MediaItem.ClippingConfiguration.f;
                    androidx.media3.common.MediaItem.ClippingConfiguration.Builder builder =
                            new androidx.media3.common.MediaItem.ClippingConfiguration.Builder();
                    String startPositionKey = androidx.media3.common.MediaItem.ClippingConfiguration.g;
                    androidx.media3.common.MediaItem.ClippingConfiguration defaults = androidx.media3.common.MediaItem.ClippingConfiguration.f;
                    // A missing start position takes its value from the static configuration held
                    // in defaults, and the result must then be non-negative, so a stored -1 fails
                    // the check.
                    long startPositionMs = bundle.getLong(startPositionKey, defaults.a);
                    mediautil.Assertions.checkArgument(startPositionMs >= 0L);
                    builder.a = startPositionMs;
                    long endPositionMs = bundle.getLong(androidx.media3.common.MediaItem.ClippingConfiguration.h, defaults.b);
                    // allowed is always false here, so the check passes only for Long.MIN_VALUE or
                    // a non-negative end. For example, -1 is rejected, while 0 and 5000 pass.
                    mediautil.Assertions.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L ? true : allowed);
                    builder.b = endPositionMs;
                    builder.c = bundle.getBoolean(androidx.media3.common.MediaItem.ClippingConfiguration.i, defaults.c);
                    builder.d = bundle.getBoolean(androidx.media3.common.MediaItem.ClippingConfiguration.j, defaults.d);
                    builder.e = bundle.getBoolean(androidx.media3.common.MediaItem.ClippingConfiguration.k, defaults.e);
                    return new androidx.media3.common.MediaItem.ClippingProperties(builder);
                }
            default:
                {
                    // Missing period fields default to window index 0, position 0 and not a
                    // placeholder, while a missing duration gets -9223372036854775807L.
                    int windowIndex = bundle.getInt(androidx.media3.common.Timeline.Period.h, 0);
                    long durationUs = bundle.getLong(androidx.media3.common.Timeline.Period.i, -9223372036854775807L);
                    long positionInWindowUs = bundle.getLong(androidx.media3.common.Timeline.Period.j, 0L);
                    boolean isPlaceholder = bundle.getBoolean(androidx.media3.common.Timeline.Period.k, false);
                    Bundle adPlaybackStateBundle = bundle.getBundle(androidx.media3.common.Timeline.Period.l);
                    // The nested ad state is decoded through the creator held in AdPlaybackState.m
                    // only when its sub-bundle exists; otherwise the static AdPlaybackState.g is
                    // reused.
                    androidx.media3.common.AdPlaybackState adPlaybackState = adPlaybackStateBundle != null
                            ? (androidx.media3.common.AdPlaybackState) androidx.media3.common.AdPlaybackState.m.fromBundle(adPlaybackStateBundle)
                            : androidx.media3.common.AdPlaybackState.g;
                    androidx.media3.common.Timeline.Period period = new androidx.media3.common.Timeline.Period();
                    period.j(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
                    return period;
                }
        }
    }

    /**
     * Reads one JSON object into a file entry. "filename" is read as a string, "contents" is
     * Base64-decoded into bytes, and any other key is skipped together with its value. A repeated
     * key calls its setter again, and a key that never appears leaves its builder field untouched
     * before build. Input that is not an object makes beginObject throw.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        dataencoders.DataEncoder encoder = reportjson.JsonAdapters.ENCODER;
        reportmodel.FileEntry.Builder builder = new reportmodel.FileEntry.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    builder.setContents(Base64.decode(jsonReader.nextString(), 2));
                }
            } else {
                builder.setFilename(jsonReader.nextString());
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public final void configure(SentryOptions options) {
        SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
        int state = monitoringandroid.AndroidSetup.STATE;
    }

    /**
     * Worked example: with majorVersion 3 and id3 set to 0, neither branch passes. The same call
     * with majorVersion 2 returns true as soon as id0 to id2 match either id.
     */
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        DeviceTypeHandler predicate = mpeg.Mp3Extractor.REQUIRED_ID3_FRAME_PREDICATE;
        // Accepts COMM and MLLT frames; for major version 2 the fourth id character is ignored.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public final Object then(tasks.Task task) {
        Object defaults = transport.TransportDefaults.DEFAULT;
        return -1;
    }
}
