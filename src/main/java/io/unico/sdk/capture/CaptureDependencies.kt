/*
 * Builds the capture module: an Injectable whose block first installs a LocatorSetup into
 * ServiceLocator and then registers one factory per capture type, keyed by that type's class.
 * Later lookups go through these keys, as SearchTargetResolver.resolve does with
 * ServiceLocator.get(DrawableState::class), and SearchTarget's own factory is registered here
 * alongside the DrawableState one it reads. Only the ContextHandler entry is built from the
 * Context argument; every other entry is passed as an existing value rather than constructed here.
 */
package io.unico.sdk.capture

import android.content.Context

internal object CaptureDependencies {
    @JvmStatic
    fun createModule(context: Context): Injectable = Injectable {
        ServiceLocator.install(LocatorSetup())
        // The one entry that needs the Android Context; the factory keeps it and hands it to each
        // ContextHandlerImpl it creates.
        ServiceLocator.register(
            CaptureServices.ContextHandler::class,
            ContextHandlerFactory(context)
        )
        ServiceLocator.register(
            CaptureServices.SelfieCapture::class,
            SelfieCaptureProvider
        )
        ServiceLocator.register(
            ScrollContainerKey::class,
            ScrollContainerKeyFactory
        )
        ServiceLocator.register(
            FlashSettings::class,
            ScrollContainerFlashFactory
        )
        // SearchTargetResolver.resolve looks this key up and throws SdkException when the lookup
        // returns null, so SearchTarget depends on this registration.
        ServiceLocator.register(
            DrawableState::class,
            DrawableStateSupplier
        )
        ServiceLocator.register(
            CipherState::class,
            ScrollContainerEncodedFactory
        )
        ServiceLocator.register(
            SearchTarget::class,
            SearchTargetResolver
        )
        ServiceLocator.register(
            KeyHandler::class,
            KeyHandlerFactory
        )
        ServiceLocator.register(
            ForegroundTint::class,
            ForegroundTintFactory
        )
        ServiceLocator.register(
            ComponentPair::class,
            PairFactory
        )
        ServiceLocator.register(
            KeyDecryptor::class,
            KeyDecryptFactory
        )
    }
}
