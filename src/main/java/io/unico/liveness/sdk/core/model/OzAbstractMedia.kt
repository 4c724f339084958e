/*
 * Models captured media (a document photo, a video, or an archive of shots) as a sealed Parcelable
 * hierarchy. The base class switches on the concrete subtype to derive the image path, the file to
 * check and a generated name. The `when` expressions in mediaFile and mediaName have no else
 * branch, so any new subtype must be added there. Each subtype writes its fields to a Parcel and
 * its CREATOR reads them back in the same order, so the two must change together.
 */
package io.unico.liveness.sdk.core.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.system.FileHelper
import io.unico.liveness.sdk.utils.calculateHash
import java.io.File
import kotlin.math.abs
import kotlin.random.Random

sealed class OzAbstractMedia(): Parcelable {
    /**
     * Not written by any writeToParcel, so it is empty again on an instance rebuilt from a Parcel.
     */
    var metaData = mapOf<String, String>()

    open val tag: OzMediaTag? = null

    open val additionalTags: List<String> = emptyList()
    open val hash:String? = null

    /**
     * A video yields its best-shot path, which may be null. A document photo yields its photo
     * path. A shot set falls to the else branch and yields null.
     */
    val imagePath
        get() = when (this) {
            is OzVideo -> bestShotPath
            is OzDocumentPhoto -> photoPath
            else -> null
        }

    /**
     * For a video, preferredMediaPath wins when non-null. For example, OzVideo(tag, "a.mp4",
     * preferredMediaPath = "b.mp4") gives File("b.mp4").
     */
    internal val mediaFile
        get() = when (this) {
            is OzVideo -> File(preferredMediaPath ?: videoPath)
            is OzDocumentPhoto -> File(photoPath)
            is OzShotSet -> File(archivePath)
        }

    internal val isVideo: Boolean
        get() = this is OzVideo

    /**
     * True whenever no hash is set, which is always the case for OzDocumentPhoto since it does not
     * override hash. Otherwise mediaFile is hashed with SHA-256 and the result is compared to the
     * stored string.
     */
    fun validate(): Boolean {
        return hash == null || mediaFile.calculateHash("SHA-256") == hash
    }

    /**
     * Computed once per instance, so repeated reads return the same name. Copies made by a data
     * class copy get a fresh random suffix after the type prefix.
     */
    internal val mediaName by lazy {
        "${when (this) {
            is OzDocumentPhoto -> {
                "photo_"
            }
            is OzVideo -> {
                "video_"
            }
            is OzShotSet -> {
                "shotset_"
            }
        }}${abs(Random.nextLong())}"
    }

    data class OzDocumentPhoto(
        override val tag: OzMediaTag,
        val photoPath: String,
        override val additionalTags: List<String> = emptyList(),
    ) : OzAbstractMedia() {
        /**
         * Gives Java callers a two-argument form, since Kotlin default arguments are not visible
         * from Java.
         */
        constructor(
            tag: OzMediaTag,
            photoPath: String
        ) : this(tag, photoPath, emptyList())

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the reads in createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag.name)
            parcel.writeString(photoPath)
            parcel.writeStringList(additionalTags)
        }

        companion object CREATOR : Parcelable.Creator<OzDocumentPhoto> {
            override fun createFromParcel(parcel: Parcel): OzDocumentPhoto {
                // The tag is restored by enum name through valueOf. A null string fails on `!!`,
                // and an unknown name throws from valueOf.
                return OzDocumentPhoto(
                    tag = OzMediaTag.valueOf(parcel.readString()!!),
                    photoPath = parcel.readString()!!,
                    additionalTags = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<OzDocumentPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OzVideo(
        override val tag: OzMediaTag,
        val videoPath: String,
        val bestShotPath: String? = null,
        val preferredMediaPath: String? = null,
        override val additionalTags: List<String> = emptyList(),
        override val hash:String? = null
    ) : OzAbstractMedia() {
        constructor(
            tag: OzMediaTag,
            videoPath: String
        ) : this(tag, videoPath, null, null, emptyList())

        constructor(
            tag: OzMediaTag,
            videoPath: String,
            bestShotPath: String?,
            preferredMediaPath: String?
        ) : this(tag, videoPath, bestShotPath, preferredMediaPath, emptyList())

        /**
         * preferredMediaPath and hash keep their null defaults.
         */
        constructor(
            tag: OzMediaTag,
            videoPath: String,
            additionalTags: List<String>
        ) : this(
            tag = tag,
            videoPath = videoPath,
            bestShotPath = null,
            additionalTags = additionalTags
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The nullable strings go through writeString, which records null so readString hands null
         * back in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag.name)
            parcel.writeString(videoPath)
            parcel.writeString(bestShotPath)
            parcel.writeString(preferredMediaPath)
            parcel.writeStringList(additionalTags)
            parcel.writeString(hash)
        }

        companion object CREATOR : Parcelable.Creator<OzVideo> {
            override fun createFromParcel(parcel: Parcel): OzVideo {
                return OzVideo(
                    tag = OzMediaTag.valueOf(parcel.readString()!!),
                    videoPath = parcel.readString()!!,
                    bestShotPath = parcel.readString(),
                    preferredMediaPath = parcel.readString(),
                    additionalTags = parcel.createStringArrayList()!!,
                    hash = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OzVideo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Wraps the best shot as a document photo with the same tag but no additionalTags. It is
         * null when there is no best shot.
         */
        val bestShotMedia
            get() = bestShotPath?.let { OzDocumentPhoto(tag, it) }
    }

    data class OzShotSet(
        override val tag: OzMediaTag,
        val archivePath: String,
        override val additionalTags: List<String> = emptyList(),
        override val hash:String?
    ) :
        OzAbstractMedia() {
        /**
         * hash has no default in the primary constructor, so these constructors pass null for it.
         */
        constructor(
            tag: OzMediaTag,
            archivePath: String
        ) : this(tag, archivePath, emptyList())

        constructor(
            tag: OzMediaTag,
            archivePath: String,
            additionalTags: List<String>
        ) : this(tag, archivePath, additionalTags, null)

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag.name)
            parcel.writeString(archivePath)
            parcel.writeStringList(additionalTags)
            parcel.writeString(hash)
        }

        companion object CREATOR : Parcelable.Creator<OzShotSet> {
            override fun createFromParcel(parcel: Parcel): OzShotSet {
                return OzShotSet(
                    tag = OzMediaTag.valueOf(parcel.readString()!!),
                    archivePath = parcel.readString()!!,
                    additionalTags = parcel.createStringArrayList()!!,
                    hash = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OzShotSet?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Returns null when packBitmaps yields no file. Otherwise the archive's absolute path
         * becomes an untagged-extra shot set with no hash.
         */
        @JvmStatic
        fun packShotSet(tag: OzMediaTag, bitmaps: List<Bitmap>): OzShotSet? =
            FileHelper.packBitmaps(CoreInternal.context, bitmaps)?.absolutePath?.let { archivePath ->
                OzShotSet(tag, archivePath)
            }
    }
}
