/*
 * Groups unrelated callbacks in one class, and the int kind is used only to choose what fromBundle
 * decodes. It encodes transport payloads to bytes, parses ChaCha20-Poly1305 keys from protocol
 * buffers, rebuilds ad configurations or whole timelines from bundles, and supplies MP3
 * extractors. The remaining methods set a flag, hand JSON value reading to a shared reader, or
 * return null. No constant carries kind 2 or 9, and only KIND_1 reaches the ad-configuration
 * branch.
 */
package app.dispatch2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.VideoFrameProcessingException;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Objects;

public final class SerializingHandler implements androidx.media3.common.Bundleable.Creator, playback.Component.Provider,
        extractors.ExtractorsFactory, keyserial.KeyParsers.ParseFunction,
        components.LibraryVersionComponent.VersionExtractor, frameprocessing.FrameProcessor.Listener,
        reportjson.JsonAdapters.ObjectParser, transforms.Transformer, monitoring.ScopeRunner.Action,
        pipeline.Stage.Handler {
    public static final SerializingHandler KIND_1 = new SerializingHandler(1);
    public static final SerializingHandler KIND_10 = new SerializingHandler(10);
    public static final SerializingHandler KIND_11 = new SerializingHandler(11);
    public static final SerializingHandler KIND_3 = new SerializingHandler(3);
    public static final SerializingHandler KIND_4 = new SerializingHandler(4);
    public static final SerializingHandler KIND_5 = new SerializingHandler(5);
    public static final SerializingHandler KIND_6 = new SerializingHandler(6);
    public static final SerializingHandler KIND_7 = new SerializingHandler(7);
    public static final SerializingHandler KIND_8 = new SerializingHandler(8);

    public final int kind;

    public SerializingHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Encodes the payload into an in-memory stream and returns the bytes written to it. A null
     * payload or encoder fails requireNonNull before any encoding starts.
     */
    @Override
    public final Object apply(Object obj) {
        transportevents.Payload payload = (transportevents.Payload) obj;
        Objects.requireNonNull(payload);
        objectencoders.ObjectEncoder encoder = transport.PayloadEncoders.ENCODER;
        Objects.requireNonNull(encoder);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encoder.encode(payload, byteArrayOutputStream);
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Builds a new single-element array holding an Mp3Extractor constructed with 0, fresh on each
     * call.
     */
    public final extractors.Extractor[] createDefaultExtractors() {
        return new extractors.Extractor[]{new mpeg.Mp3Extractor(0)};
    }

    /**
     * Follows the same flow as the HMAC parser in MultiTypeHandler, but only
     * InvalidProtocolBufferException is rethrown as GeneralSecurityException here. A wrong type
     * URL still surfaces as IllegalArgumentException, and any IllegalArgumentException raised
     * inside the try propagates unchanged.
     */
    @Override
    public final keytypes.Key parseKey(keyserial.Serialization serialization) throws GeneralSecurityException {
        keyaccess.KeyAccess access = keyaccess.KeyAccess.INSTANCE;
        keyserial.ProtoKeySerialization protoSerialization = (keyserial.ProtoKeySerialization) serialization;
        keyserial.SerializationEntry entry = chacha.ChaCha20Poly1305Serialization.ENTRY;
        if (!protoSerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            keyproto.ChaCha20Poly1305KeyProto keyProto = keyproto.ChaCha20Poly1305KeyProto.parseFrom(protoSerialization.value,
                    com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            keyproto.OutputPrefixType outputPrefixType = protoSerialization.outputPrefixType;
            // Maps the output prefix type by its ordinal: 1 gives TINK, 2 and 4 both give CRUNCHY,
            // 3 gives NO_PREFIX, and any other ordinal, including 0, throws with the type's
            // number() in the message.
            int ordinal = outputPrefixType.ordinal();
            chacha.ChaCha20Poly1305Parameters.Variant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = chacha.ChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number());
                        }
                        variant = chacha.ChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    }
                } else {
                    variant = chacha.ChaCha20Poly1305Parameters.Variant.CRUNCHY;
                }
            } else {
                variant = chacha.ChaCha20Poly1305Parameters.Variant.TINK;
            }
            // The key bytes are copied into SecretBytes with the KeyAccess instance, and the id
            // requirement comes from the serialization rather than the proto.
            return chacha.ChaCha20Poly1305Key.create(variant,
                    secrets.SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), access), protoSerialization.idRequirement);
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
        }
    }

    /**
     * Kind 1 decodes an ad configuration. Any other kind decodes a timeline from window and period
     * lists that are read from binders in the bundle.
     */
    @Override
    public final androidx.media3.common.Bundleable fromBundle(Bundle bundle) {
        switch (kind) {
            case 1:
                {
                    Uri adTagUri = (Uri) bundle.getParcelable(androidx.media3.common.MediaItem.AdsConfiguration.b);
                    // A missing ad tag URI fails here with NullPointerException before any builder
                    // exists.
                    Objects.requireNonNull(adTagUri);
                    androidx.media3.common.MediaItem.AdsConfiguration.Builder builder =
                            new androidx.media3.common.MediaItem.AdsConfiguration.Builder(adTagUri);
                    return new androidx.media3.common.MediaItem.AdsConfiguration(builder);
                }
            default:
                {
                    androidx.media3.common.Timeline emptyTimeline = androidx.media3.common.Timeline.a;
                    collect.ImmutableList windows = androidx.media3.common.Timeline.a(androidx.media3.common.Timeline.Window.H,
                            mediautil.BundleUtil.getBinder(bundle, androidx.media3.common.Timeline.b));
                    collect.ImmutableList periods = androidx.media3.common.Timeline.a(androidx.media3.common.Timeline.Period.m,
                            mediautil.BundleUtil.getBinder(bundle, androidx.media3.common.Timeline.c));
                    int[] shuffledWindowIndices = bundle.getIntArray(androidx.media3.common.Timeline.d);
                    if (shuffledWindowIndices == null) {
                        // Without a stored order, windows keep their natural order.
                        int windowCount = ((collect.RegularImmutableList) windows).size;
                        // For example, a timeline with three windows and no stored order gets {0,
                        // 1, 2}.
                        shuffledWindowIndices = new int[windowCount];
                        for (int i = 0; i < windowCount; i++) {
                            shuffledWindowIndices[i] = i;
                        }
                    }
                    return new androidx.media3.common.Timeline.RemotableTimeline(windows, periods, shuffledWindowIndices);
                }
        }
    }

    @Override
    public final String extract(Object o) {
        return FirebaseCommonRegistrar.a((Context) o);
    }

    /**
     * Casts the argument to FlagHolder and sets its flag to true, so an argument of any other type
     * raises ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        ((toggles.FlagHolder) o).setFlag(true);
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return reportjson.JsonAdapters.readValue(jsonReader);
    }

    @Override
    public final Object get() {
        return null;
    }

    /**
     * Ignores uri and map; every call builds a new Mp3Extractor through createDefaultExtractors.
     */
    @Override
    public final extractors.Extractor[] createExtractors(Uri uri, Map map) {
        int value = extractors.ExtractorConstants.VALUE;
        return createDefaultExtractors();
    }

    @Override
    public final void onError(VideoFrameProcessingException exception) {
    }

    @Override
    public final void onFrame(frameprocessing.Frame frame) {
    }
}
