/*
 * Carries one analysis request between Android components as a Parcelable: its type, mode, the
 * media to analyse, extra parameters and how media size is reduced before upload. writeToParcel
 * and Creator.createFromParcel must handle the same fields in the same order: type name, mode
 * name, media count then items, param count then key/value pairs, and strategy name. Changing only
 * one side breaks every round trip.
 */
package io.unico.liveness.sdk.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import java.util.ArrayList
import java.util.LinkedHashMap

@Keep
@Suppress("unused")
data class Analysis
/**
 * Java callers get extra constructors that leave out params, or both params and strategy, and use
 * the defaults shown.
 */
@JvmOverloads
constructor(
        val type: Type,
        val mode: Mode,
        val mediaList: List<OzAbstractMedia>,
        val params: Map<String, Any> = mapOf(),
        val strategy: SizeReductionStrategy = SizeReductionStrategy.UPLOAD_COMPRESSED
) : Parcelable {
    // This is not written to the parcel, so an instance rebuilt by createFromParcel starts with an
    // empty list.
    internal var keepMedia:List<ResultMedia> = listOf()

    @Keep
    enum class Type {
        BIOMETRY,
        QUALITY,
        DOCUMENTS,
        LIVENESS
    }

    @Keep
    enum class Mode {
        ON_DEVICE,
        SERVER_BASED,
        HYBRID
    }

    @Keep
    @Suppress("unused")
    enum class SizeReductionStrategy {
        UPLOAD_ORIGINAL,
        UPLOAD_COMPRESSED,
        UPLOAD_BEST_SHOT,
        UPLOAD_NOTHING
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums travel as their names, so renaming a constant makes valueOf in createFromParcel
        // throw for parcels that hold the old name.
        out.writeString(type.name)
        out.writeString(mode.name)

        // Size first, then each media item
        out.writeInt(mediaList.size)
        val it = mediaList.iterator()
        while (it.hasNext()) {
            out.writeParcelable(it.next(), flags)
        }

        out.writeInt(params.size)
        params.forEach {
            out.writeString(it.key)
            // writeValue accepts only types that Parcel supports; any other value type throws at
            // write time.
            out.writeValue(it.value)
        }

        out.writeString(strategy.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Analysis> = Creator()
    }

    class Creator : Parcelable.Creator<Analysis> {
        override fun createFromParcel(parcel: Parcel): Analysis {
            val type = Type.valueOf(parcel.readString()!!)
            val mode = Mode.valueOf(parcel.readString()!!)

            val anInt = parcel.readInt()
            val mediaList = ArrayList<OzAbstractMedia>(anInt).apply {
                for (i in 0 until anInt) {
                    add(parcel.readParcelable(Analysis::class.java.classLoader))
                }
            }

            val bundleSize = parcel.readInt()
            // LinkedHashMap keeps the params in the order they were written.
            val params = LinkedHashMap<String, Any>(bundleSize).apply {
                for (i in 0 until bundleSize) {
                    put(parcel.readString()!!, parcel.readValue(Analysis::class.java.classLoader))
                }
            }

            // The !! throws if the parcel held a null string here.
            val sizeReductionStrategy = SizeReductionStrategy.valueOf(parcel.readString()!!)

            return Analysis(type, mode, mediaList, params, sizeReductionStrategy)
        }

        override fun newArray(size: Int): Array<Analysis?> {
            return arrayOfNulls(size)
        }
    }
}
