/*
 * Sends one analysis outcome per media across a Parcel. writeToParcel writes the fields in a fixed
 * order and CREATOR reads them back in that same order. The nested SourceMedia is written and read
 * inline through its own methods, so no class name is stored for it.
 */
package io.unico.liveness.sdk.analysis.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of one analysis for one of its media.
 */
data class ResultMedia(
    val resolution: Resolution,
    val type: Analysis.Type,
    val analysisSuccess: Boolean = true,
    val sourceMedia: SourceMedia,
    val confidenceScore: Float? = null,
    val isFromServer: Boolean = true,
) : Parcelable {

    /**
     * Enums go in by name; on reading, valueOf throws if the name is unknown, and the non-null
     * assertion throws if the string is null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resolution.name)
        parcel.writeString(type.name)
        // Booleans are stored as 1 or 0 and read back as "not 0".
        parcel.writeInt(if (analysisSuccess) 1 else 0)
        sourceMedia.writeToParcel(parcel, flags)
        // writeValue stores a type tag with the value, so a null score is read back as null
        // instead of 0.
        parcel.writeValue(confidenceScore)
        parcel.writeInt(if (isFromServer) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultMedia> {
            // This must read exactly in the order writeToParcel writes, or every later field is
            // read from the wrong bytes.
            override fun createFromParcel(parcel: Parcel) = ResultMedia(
                Resolution.valueOf(parcel.readString()!!),
                Analysis.Type.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                SourceMedia.CREATOR.createFromParcel(parcel),
                parcel.readValue(Float::class.java.classLoader) as Float?,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ResultMedia?> = arrayOfNulls(size)
        }
    }
}
