package io.unico.sdk.capture

import android.content.Context
import zz.c0_2

object isDrawingCacheEnabled {

    @JvmStatic
    fun keepScreenOn(context: Context): getFilters = getFilters {
        val ecdsa = ServiceLocator
        ecdsa.providesAudioManager(c0_2.a(setLayerType::class.java), LayerTypeProvider)
        ServiceLocator.providesAudioManager(c0_2.a(setKeepScreenOn::class.java), ClassProvider)
        ServiceLocator.providesAudioManager(c0_2.a(buildLayer::class.java), LayerSupplier)
        ServiceLocator.providesAudioManager(c0_2.a(getColorBackgroundBottomDocument::class.java), BottomDocumentSecretProvider)
        ServiceLocator.providesAudioManager(c0_2.a(updateDisplayRotationIfNeeded::class.java), LayerTypeSecretProvider)
        ServiceLocator.providesAudioManager(c0_2.a(finishAfterTransition::class.java), DecodedNameProvider)
        ServiceLocator.providesAudioManager(c0_2.a(setOnItemSelectedListener::class.java), ListenerProvider)
    }
}
