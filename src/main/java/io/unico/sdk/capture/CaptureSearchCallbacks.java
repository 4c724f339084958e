/*
 * Nests two callback contracts. CaptureListener receives FaceFrame updates, hints and a suspending
 * face sample. ResultHandler receives a suspending shot report made of type, name and provider
 * strings.
 */
package io.unico.sdk.capture;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureSearchCallbacks {

    public interface CaptureListener {

        void onFaceFrame(@NotNull FaceFrame faceFrame);

        /**
         * In suspend form, this returns Unit or a suspension marker and resumes the continuation
         * later; it carries two strings and the SDK face coordinates.
         */
        @Nullable
        Object onFaceSample(
                @NotNull final String base64Sample,
                @NotNull final String base64FaceSuccess,
                @NotNull final FaceCoordinates sdkFaceCoords,
                @NotNull Continuation<? super Unit> continuation
        );

        void onHint(@NotNull final HintType type);
    }

    public interface ResultHandler {


        @Nullable
        Object onShot(
                @NotNull final String shotType,
                @NotNull final String shotName,
                @NotNull final String shotProvider,
                @NotNull Continuation<? super Unit> continuation
        );

    }

}
