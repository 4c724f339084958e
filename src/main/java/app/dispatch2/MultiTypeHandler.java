/*
 * Groups unrelated callbacks in one class, and the int kind chooses the branch in bundle decoding
 * and in extractor creation. Bundle decoding rebuilds either a DRM configuration or a timeline
 * window, handing nested bundles to other creators. The class also parses serialized HMAC keys
 * from protocol buffers, reads a rollout assignment from JSON, reports the app's installer
 * package, and forwards permission errors and share results to static handlers in other classes.
 * The constant names do not match kind: KIND_1 holds 0, KIND_2 through KIND_5 hold 1 to 4, and
 * KIND_6 upward match their numbers.
 */
package app.dispatch2;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.activity.result.ActivityResult;

import br.com.evravik.bmcommons.utils.PermissionsProcessor;
import br.com.dorvolio.ib.scheduling.ui.scheduling_receipt.SchedulingReceiptFragment;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class MultiTypeHandler implements androidx.media3.common.Bundleable.Creator,
        androidx.media3.exoplayer.drm.c_2.b_2, extractors.ExtractorsFactory, PermissionRequestErrorListener,
        activityresults.ResultCallback, keyserial.KeyParsers.ParseFunction,
        components.LibraryVersionComponent.VersionExtractor, reportjson.JsonAdapters.ObjectParser {
    /**
     * Only KIND_2 (kind 1) takes the DRM branch of fromBundle, and only KIND_5 (kind 4) gets an
     * empty extractor array. Every other constant takes the default branch in both.
     */
    public static final MultiTypeHandler KIND_1 = new MultiTypeHandler(0);
    public static final MultiTypeHandler KIND_11 = new MultiTypeHandler(11);
    public static final MultiTypeHandler KIND_2 = new MultiTypeHandler(1);
    public static final MultiTypeHandler KIND_3 = new MultiTypeHandler(2);
    public static final MultiTypeHandler KIND_4 = new MultiTypeHandler(3);
    public static final MultiTypeHandler KIND_5 = new MultiTypeHandler(4);
    public static final MultiTypeHandler KIND_6 = new MultiTypeHandler(6);
    public static final MultiTypeHandler KIND_7 = new MultiTypeHandler(7);
    public static final MultiTypeHandler KIND_8 = new MultiTypeHandler(8);
    public static final MultiTypeHandler KIND_9 = new MultiTypeHandler(9);
    public static final MultiTypeHandler KIND_10 = new MultiTypeHandler(10);

    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Turns a proto key serialization into an HMAC key. The type URL check sits outside the try,
     * so a mismatch surfaces as IllegalArgumentException. An IllegalArgumentException raised
     * inside the try is instead rethrown as GeneralSecurityException, without the original
     * exception attached.
     */
    @Override
    public final keytypes.Key parseKey(keyserial.Serialization serialization) throws GeneralSecurityException {
        keyaccess.KeyAccess access = keyaccess.KeyAccess.INSTANCE;
        keyserial.ProtoKeySerialization protoSerialization = (keyserial.ProtoKeySerialization) serialization;
        keyserial.SerializationEntry entry = hmac.HmacSerialization.ENTRY;
        if (!protoSerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            keyproto.HmacKeyProto keyProto = keyproto.HmacKeyProto.parseFrom(protoSerialization.value,
                    com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            // Keys with any version other than 0 are refused. This GeneralSecurityException is not
            // in the catch list, so it escapes with its own message.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            hmac.HmacParameters.Builder parametersBuilder = new hmac.HmacParameters.Builder();
            // The key size is taken from the length of the stored key bytes, so a 32-byte key
            // value gives keySizeBytes 32.
            parametersBuilder.keySizeBytes = keyProto.getKeyValue().size();
            parametersBuilder.tagSizeBytes = keyProto.getParams().getTagSize();
            parametersBuilder.hashType = hmac.HmacSerialization.toHashType(keyProto.getParams().getHash());
            // The variant comes from the serialization's output prefix type, not from the proto,
            // and the id requirement below is likewise copied from the serialization.
            parametersBuilder.variant = hmac.HmacSerialization.toVariant(protoSerialization.outputPrefixType);
            hmac.HmacParameters parameters = parametersBuilder.build();
            hmac.HmacKey.Builder keyBuilder = new hmac.HmacKey.Builder();
            keyBuilder.parameters = parameters;
            // The key bytes are copied into a SecretBytes, with the KeyAccess instance passed
            // along.
            keyBuilder.keyBytes = secrets.SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), access);
            keyBuilder.idRequirement = protoSerialization.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    /**
     * Returns the installer package that the package manager reports for this app, passed through
     * safeValue, or "" when the package manager reports none.
     */
    @Override
    public final String extract(Object o) {
        Context context = (Context) o;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
    }

    /**
     * Kind 1 decodes a DRM configuration and any other kind decodes a timeline window.
     */
    @Override
    public final androidx.media3.common.Bundleable fromBundle(Bundle bundle) {
        int kindValue = kind;
        androidx.media3.common.MediaItem.LiveConfiguration noLiveConfiguration = null;
        byte[] noKeySetId = null;
        switch (kindValue) {
            case 1:
                {
                    // The scheme UUID is required: a missing string fails requireNonNull, and a
                    // malformed one makes UUID.fromString throw IllegalArgumentException.
                    String scheme = bundle.getString(androidx.media3.common.MediaItem.DrmConfiguration.i);
                    Objects.requireNonNull(scheme);
                    UUID uuid = UUID.fromString(scheme);
                    Uri licenseUri = (Uri) bundle.getParcelable(androidx.media3.common.MediaItem.DrmConfiguration.j);
                    String headersKey = androidx.media3.common.MediaItem.DrmConfiguration.k;
                    // A missing header bundle is replaced by Bundle.EMPTY, and the identity check
                    // below then maps that case straight to the empty map without iterating.
                    BaseBundle emptyBundle = Bundle.EMPTY;
                    BaseBundle headersBundle = bundle.getBundle(headersKey);
                    if (headersBundle == null) {
                        headersBundle = emptyBundle;
                    }
                    collect.ImmutableMap headers;
                    if (headersBundle == emptyBundle) {
                        headers = collect.RegularImmutableMap.EMPTY;
                    } else {
                        HashMap map = new HashMap<>();
                        if (headersBundle != emptyBundle) {
                            for (String key : headersBundle.keySet()) {
                                // getString returns null for values that are not strings, so those
                                // headers are dropped along with null ones, and only String values
                                // reach the map.
                                String value = headersBundle.getString(key);
                                if (value != null) {
                                    map.put(key, value);
                                }
                            }
                        }
                        headers = collect.ImmutableMap.copyOf(map);
                    }
                    boolean multiSession = bundle.getBoolean(androidx.media3.common.MediaItem.DrmConfiguration.l, false);
                    boolean playClearContentWithoutKey = bundle.getBoolean(androidx.media3.common.MediaItem.DrmConfiguration.m, false);
                    boolean forceDefaultLicenseUri = bundle.getBoolean(androidx.media3.common.MediaItem.DrmConfiguration.n, false);
                    String trackTypesKey = androidx.media3.common.MediaItem.DrmConfiguration.o;
                    ArrayList emptyList = new ArrayList<>();
                    // Missing track types become an empty list rather than null.
                    ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(trackTypesKey);
                    collect.ImmutableList trackTypes = collect.ImmutableList.copyOf(integerArrayList != null ? integerArrayList : emptyList);
                    byte[] byteArray = bundle.getByteArray(androidx.media3.common.MediaItem.DrmConfiguration.p);
                    androidx.media3.common.MediaItem.DrmConfiguration.Builder builder =
                            new androidx.media3.common.MediaItem.DrmConfiguration.Builder(uuid);
                    builder.b = licenseUri;
                    builder.c = collect.ImmutableMap.copyOf(headers);
                    builder.d = multiSession;
                    builder.f = forceDefaultLicenseUri;
                    builder.e = playClearContentWithoutKey;
                    builder.g = collect.ImmutableList.copyOf(trackTypes);
                    // A stored key set id is copied with Arrays.copyOf, so the configuration does
                    // not share the array held in the bundle. If the key set id is absent, the
                    // field stays null.
                    builder.h = byteArray != null ? Arrays.copyOf(byteArray, byteArray.length) : noKeySetId;
                    return new androidx.media3.common.MediaItem.DrmConfiguration(builder);
                }
            default:
                {
                    // The window's media item is decoded by the creator in MediaItem.n when its
                    // sub-bundle exists; otherwise the static MediaItem.g is used. A missing live
                    // configuration below stays null.
                    Bundle mediaItemBundle = bundle.getBundle(androidx.media3.common.Timeline.Window.u);
                    androidx.media3.common.MediaItem mediaItem = mediaItemBundle != null
                            ? (androidx.media3.common.MediaItem) androidx.media3.common.MediaItem.n.fromBundle(mediaItemBundle)
                            : androidx.media3.common.MediaItem.g;
                    // Absent time fields default to -9223372036854775807L, while the period
                    // indices and the two position fields default to 0.
                    long presentationStartTimeMs = bundle.getLong(androidx.media3.common.Timeline.Window.v, -9223372036854775807L);
                    long windowStartTimeMs = bundle.getLong(androidx.media3.common.Timeline.Window.w, -9223372036854775807L);
                    long elapsedRealtimeEpochOffsetMs = bundle.getLong(androidx.media3.common.Timeline.Window.x, -9223372036854775807L);
                    boolean isSeekable = bundle.getBoolean(androidx.media3.common.Timeline.Window.y, false);
                    boolean isDynamic = bundle.getBoolean(androidx.media3.common.Timeline.Window.z, false);
                    Bundle liveConfigurationBundle = bundle.getBundle(androidx.media3.common.Timeline.Window.A);
                    androidx.media3.common.MediaItem.LiveConfiguration liveConfiguration = liveConfigurationBundle != null
                            ? (androidx.media3.common.MediaItem.LiveConfiguration) androidx.media3.common.MediaItem.LiveConfiguration.l.fromBundle(liveConfigurationBundle)
                            : noLiveConfiguration;
                    boolean isPlaceholder = bundle.getBoolean(androidx.media3.common.Timeline.Window.B, false);
                    long defaultPositionUs = bundle.getLong(androidx.media3.common.Timeline.Window.C, 0L);
                    long durationUs = bundle.getLong(androidx.media3.common.Timeline.Window.D, -9223372036854775807L);
                    int firstPeriodIndex = bundle.getInt(androidx.media3.common.Timeline.Window.E, 0);
                    int lastPeriodIndex = bundle.getInt(androidx.media3.common.Timeline.Window.F, 0);
                    long positionInFirstPeriodUs = bundle.getLong(androidx.media3.common.Timeline.Window.G, 0L);
                    androidx.media3.common.Timeline.Window window = new androidx.media3.common.Timeline.Window();
                    window.d(androidx.media3.common.Timeline.Window.s, mediaItem, null, presentationStartTimeMs,
                            windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration,
                            defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                    // isPlaceholder is not among d's arguments, so it is written to field l after
                    // the call.
                    window.l = isPlaceholder;
                    return window;
                }
        }
    }

    /**
     * Reads a rollout assignment object and acts on each key in turn. The three scalar fields go
     * straight to the builder, "rolloutVariant" is parsed as a nested object, and unknown keys are
     * skipped at both levels.
     */
    @Override
    public final Object parse(JsonReader reader) throws IOException {
        dataencoders.DataEncoder encoder = reportjson.JsonAdapters.ENCODER;
        reportmodel.RolloutAssignment.Builder builder = new reportmodel.RolloutAssignment.Builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            switch (name) {
                case "parameterKey":
                    String parameterKey = reader.nextString();
                    Objects.requireNonNull(parameterKey, "Null parameterKey");
                    builder.parameterKey = parameterKey;
                    break;
                case "templateVersion":
                    builder.templateVersion = reader.nextLong();
                    break;
                case "rolloutVariant":
                    reader.beginObject();
                    String rolloutId = null;
                    String variantId = null;
                    while (reader.hasNext()) {
                        String variantName = reader.nextName();
                        Objects.requireNonNull(variantName);
                        if (!variantName.equals("variantId")) {
                            if (!variantName.equals("rolloutId")) {
                                reader.skipValue();
                            } else {
                                rolloutId = reader.nextString();
                                Objects.requireNonNull(rolloutId, "Null rolloutId");
                            }
                        } else {
                            variantId = reader.nextString();
                            Objects.requireNonNull(variantId, "Null variantId");
                        }
                    }
                    reader.endObject();
                    // Collects the names of absent ids so that the error lists all of them. For
                    // example, with only variantId present, missing becomes " rolloutId" and the
                    // exception below is thrown.
                    String missing = "";
                    if (rolloutId == null) {
                        missing = " rolloutId";
                    }
                    if (variantId == null) {
                        missing = strings.StringUtil.concat(missing, " variantId");
                    }
                    // When both ids are present, missing stays empty and the variant is built. The
                    // break leaves only the switch, so the outer key loop carries on.
                    if (missing.isEmpty()) {
                        builder.rolloutVariant = new reportmodel.RolloutVariant(rolloutId, variantId);
                        break;
                    } else {
                        throw new IllegalStateException(strings.StringUtil.concat("Missing required properties:", missing));
                    }
                case "parameterValue":
                    String parameterValue = reader.nextString();
                    Objects.requireNonNull(parameterValue, "Null parameterValue");
                    builder.parameterValue = parameterValue;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    }

    /**
     * Ignores uri and map and delegates to the no-argument overload, so the result depends only on
     * kind.
     */
    @Override
    public final extractors.Extractor[] createExtractors(Uri uri, Map map) {
        switch (kind) {
            case 4:
                {
                    int value = extractors.ExtractorConstants.VALUE;
                    break;
                }
            default:
                {
                    int value = extractors.ExtractorConstants.VALUE;
                    break;
                }
        }
        return createExtractors();
    }

    /**
     * Kind 4 returns an empty array. Every other kind returns a one-element array holding a new
     * ContainerExtractor, so no extractor instance is shared between calls.
     */
    public final extractors.Extractor[] createExtractors() {
        switch (kind) {
            case 4:
                {
                    int value = extractors.ExtractorConstants.VALUE;
                    return new extractors.Extractor[0];
                }
            default:
                return new extractors.Extractor[]{new containers.ContainerExtractor()};
        }
    }

    /**
     * Forwards every permission request error unchanged to PermissionsProcessor.
     */
    @Override
    public final void onError(DexterError error) {
        PermissionsProcessor.handleError(error);
    }

    /**
     * Casts the result to ActivityResult before forwarding it, so an argument of any other type
     * raises ClassCastException.
     */
    @Override
    public final void onShareResult(Object o) {
        SchedulingReceiptFragment.handleShareResult((ActivityResult) o);
    }

    @Override
    public final void release() {
        int value = drmsupport.DrmConstants.VALUE;
    }
}
