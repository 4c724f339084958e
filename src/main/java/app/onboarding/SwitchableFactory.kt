/*
 * Gathers many unrelated callback interfaces into one class, so a single instance can act as any
 * of them. Callers pick one of the preset instances in the companion object and use it through one
 * interface. Most overrides return a fresh object or apply a fixed change. They ignore their
 * arguments beyond what they need and keep no state between calls. The bundle-restoring path
 * branches on kind and checks its input before it builds a result.
 */
package app.onboarding

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.media3.common.Bundleable
import androidx.media3.common.HeartRating
import androidx.media3.common.StarRating
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.BundleCollectionUtil
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import app.state.FlagHolder
import components.Component
import components.ComponentConfig
import components.ComponentFactory
import components.DefaultComponent
import crypto.PrimitiveRegistry
import extractor.ExtractorRegistry
import extractors.BuiltinExtractor
import functions.Operation
import host.Host
import host.HostSetup
import io.unico.liveness.sdk.network.model.Payload
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import keys.Key
import pipeline.Pipeline
import primitives.KeyPrimitive
import serialization.Serializer
import tasks.HostTask

/**
 * Only fromBundle reads kind; every other override behaves the same for all instances.
 */
class SwitchableFactory(@JvmField val kind: Int) : Bundleable.Creator<Any>,
    ExtractorRegistry.Loader.ConstructorSupplier, ExtractorsFactory, OnApplyWindowInsetsListener,
    PrimitiveRegistry.PrimitiveFactory, Operation, ComponentFactory, Pipeline.Step, HostSetup {

    /**
     * Kind 0 restores a HeartRating and kind 1 a StarRating. Any other value, including 2 through
     * 11, restores a TrackGroupArray.
     */
    companion object {
        @JvmField val FLAG_RATING_CREATOR = SwitchableFactory(0)
        @JvmField val SCALED_RATING_CREATOR = SwitchableFactory(1)
        @JvmField val GROUP_ARRAY_CREATOR = SwitchableFactory(2)
        @JvmField val KIND_3 = SwitchableFactory(3)
        @JvmField val KIND_5 = SwitchableFactory(5)
        @JvmField val KIND_6 = SwitchableFactory(6)
        @JvmField val KIND_7 = SwitchableFactory(7)
        @JvmField val KIND_8 = SwitchableFactory(8)
        @JvmField val KIND_9 = SwitchableFactory(9)
        @JvmField val KIND_11 = SwitchableFactory(11)
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<out Extractor> {
        // The class is looked up by name at run time. If it is not on the classpath,
        // ClassNotFoundException is thrown, and asSubclass fails if the class is not an Extractor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
            .getConstructor()
    }

    override fun onApplyWindowInsets(v: View, ins: WindowInsetsCompat): WindowInsetsCompat {
        ins.getInsets(7).let { insets ->
            val p = v.layoutParams as FrameLayout.LayoutParams

            // The cast above fails unless the view's parent gives it FrameLayout params. The top
            // margin is left unchanged.
            p.leftMargin = insets.left
            p.bottomMargin = insets.bottom
            p.rightMargin = insets.right

            // Assigning the params back is what makes the view apply the changed margins.
            v.layoutParams = p
        }
        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    // The kind selects which value is restored from the bundle.
    override fun fromBundle(bundle: Bundle): Any {
        when (kind) {
            0 -> {
                // A missing rating type reads as -1, so the check fails and an
                // IllegalArgumentException is thrown.
                Assertions.checkArgument(bundle.getInt(Bundleable.Fields.RATING_TYPE, -1) == 0)
                // An unrated bundle yields an unrated HeartRating, whatever the heart flag says.
                return if (bundle.getBoolean(Bundleable.Fields.HEART_RATED, false))
                    HeartRating(bundle.getBoolean(Bundleable.Fields.HEART_IS_HEART, false))
                else
                    HeartRating()
            }
            1 -> {
                Assertions.checkArgument(bundle.getInt(Bundleable.Fields.RATING_TYPE, -1) == 2)
                // Missing fields fall back to 5 stars and a -1.0f value. An empty bundle of type 2
                // therefore gives an unrated StarRating(5).
                val scale = bundle.getInt(Bundleable.Fields.STAR_MAX_STARS, 5)
                val value = bundle.getFloat(Bundleable.Fields.STAR_RATING, -1.0f)
                return if (value == -1.0f)
                    StarRating(scale)
                else
                    StarRating(scale, value)
            }
            else -> {
                // A missing list gives an empty TrackGroupArray rather than an error.
                val bundles = bundle.getParcelableArrayList<Bundle>(Bundleable.Fields.TRACK_GROUPS)
                return if (bundles == null)
                    TrackGroupArray()
                else
                    TrackGroupArray(*BundleCollectionUtil.fromBundleList(TrackGroup::fromBundle, bundles).toTypedArray())
            }
        }
    }

    /**
     * Builds a new single-element array on each call.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf<Extractor>(BuiltinExtractor())

    @Throws(GeneralSecurityException::class)
    override fun createPrimitive(key: Key): Any = KeyPrimitive()

    /**
     * Null or any value that is not a FlagHolder makes the cast throw.
     */
    override fun accept(value: Any?) {
        (value as FlagHolder).flag = true
    }

    override fun apply(value: Any?): Any? {
        val payload = value as Payload
        // Serializes to a string first, then encodes it as UTF-8 bytes.
        return Serializer.DEFAULT.serialize(payload).toByteArray(Charset.forName("UTF-8"))
    }

    @Throws(Exception::class)
    override fun createComponent(context: Context, config: ComponentConfig): Component {
        return DefaultComponent(context, config)
    }

    override fun setUp(host: Host) {
        host.schedule(HostTask(host, 13))
    }

    /**
     * The URI and headers are ignored, so the same extractor list is returned for every source.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }
}
