/*
 * Builds an Injectable whose action registers seven interface-to-provider pairs in ServiceLocator,
 * each binding a Kotlin class to a singleton object, such as ClassProvider for setKeepScreenOn.
 */
package io.unico.sdk.capture

import android.content.Context
import kotlin.jvm.internal.Reflection

object isDrawingCacheEnabled {

    @JvmStatic
    fun keepScreenOn(context: Context): Injectable = Injectable {
        val ecdsa = ServiceLocator
        ecdsa.providesAudioManager(Reflection.getOrCreateKotlinClass(setLayerType::class.java), LayerTypeProvider)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(setKeepScreenOn::class.java), ClassProvider)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(buildLayer::class.java), LayerSupplier)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(getColorBackgroundBottomDocument::class.java), BottomDocumentSecretProvider)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(updateDisplayRotationIfNeeded::class.java), LayerTypeSecretProvider)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(finishAfterTransition::class.java), DecodedNameProvider)
        ServiceLocator.providesAudioManager(Reflection.getOrCreateKotlinClass(setOnItemSelectedListener::class.java), ListenerProvider)
    }
}
