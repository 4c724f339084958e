/*
 * Parcelable record of a media an analysis ran on. The secondary constructor builds one from a
 * captured media, takes originalName from the name of its file and leaves the server fields null.
 * writeToParcel and CREATOR mirror each other field by field, and ResultMedia embeds this record
 * through these same two methods.
 */
package io.unico.liveness.sdk.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import io.unico.liveness.sdk.core.model.OzAbstractMedia

/**
 * A media an analysis ran on: the captured media where it is known here, and the server's record
 * of it (id, original file name, type, tags).
 */
data class SourceMedia(
    val ozMedia: OzAbstractMedia?,
    val mediaId: String? = null,
    val originalName: String? = null,
    val mediaType: String? = null,
    val tags: List<String>? = null,
) : Parcelable {

    constructor(media: OzAbstractMedia) : this(ozMedia = media, originalName = media.mediaFile.name)

    /**
     * The field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the media's class name or a null marker, so an absent ozMedia
        // survives the trip.
        parcel.writeParcelable(ozMedia, flags)
        parcel.writeString(mediaId)
        parcel.writeString(originalName)
        parcel.writeString(mediaType)
        // A null list is written as a null marker, and createStringArrayList gives null back for
        // it.
        parcel.writeStringList(tags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SourceMedia> {
            override fun createFromParcel(parcel: Parcel) = SourceMedia(
                parcel.readParcelable(OzAbstractMedia::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<SourceMedia?> = arrayOfNulls(size)
        }
    }
}
