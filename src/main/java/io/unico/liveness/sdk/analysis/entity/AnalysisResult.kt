/*
 * Holds the outcome of one analysis: its resolution, a result entry for each source media,
 * optional scores, the calling params and any error. The two internal constructors build it either
 * from a success flag with per-media scores or from a thrown error, copying type, mode and params
 * from the given Analysis. Parceling writes the fields in a fixed order, with an int flag of 1 or
 * 0 before each nullable non-string field, and the creator must read them back in that same order.
 */
package io.unico.liveness.sdk.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import io.unico.liveness.sdk.analysis.entity.Resolution.DECLINED
import io.unico.liveness.sdk.analysis.entity.Resolution.FAILED
import io.unico.liveness.sdk.analysis.entity.Resolution.SUCCESS
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.exceptions.OzException

/**
 * The result of the calling analysis contains information about
 * its resolution, its result medias and an optional error.
 *
 * @param resolution      = result from this analysis;
 * @param type            = type of the analysis;
 * @param mode            = mode of the analysis;
 * @param resultMedia     = list of all result medias;
 * @param confidenceScore = total confidence found for all medias;
 * @param analysis        = analysis used to generate this result;
 * @param analysisId      = id of the analysis;
 * @param params          = analyses calling params;
 * @param error           = error message and code of the analysis;
 * @param serverRawResponse       = raw response from the server.
 */
data class AnalysisResult(
    val resolution: Resolution,
    val type: Analysis.Type,
    val mode: Analysis.Mode,
    val resultMedia: List<ResultMedia>,
    val confidenceScore: Float? = null,
    val analysis: Analysis? = null,
    val analysisId: String? = null,
    val params: Map<String, Any>? = null,
    val error: AnalysisError? = null,
    val serverRawResponse: String? = null,
) : Parcelable {

    /** INTERNAL USE CONSTRUCTOR */
    internal constructor(
        isSuccess: Boolean,
        analysis: Analysis,
        totalScore: Float?,
        scores: Map<OzAbstractMedia, Pair<Boolean, Float?>>?,
    ) : this(
        resolution = if (isSuccess) SUCCESS else DECLINED,
        type = analysis.type,
        mode = analysis.mode,
        analysis = analysis,
        params = analysis.params,
        confidenceScore = totalScore,
        resultMedia = analysis.mediaList.map { media ->
            val (mediaResult, mediaScore) = scores?.get(media) ?: Pair(isSuccess, null)
            // A media with no entry in scores, or a null scores map, falls back to the overall
            // outcome with a null score. For example, isSuccess = false with a missing media gives
            // DECLINED and no score. analysisSuccess is true here even for declined media.
            ResultMedia(
                resolution = if (mediaResult) SUCCESS else DECLINED,
                type = analysis.type,
                analysisSuccess = true,
                sourceMedia = SourceMedia(media),
                confidenceScore = mediaScore,
                isFromServer = false
            )
        }
    )

    /** INTERNAL USE CONSTRUCTOR */
    internal constructor(
        throwable: Throwable,
        analysis: Analysis,
    ) : this(
        resolution = FAILED,
        type = analysis.type,
        mode = analysis.mode,
        analysis = analysis,
        params = analysis.params,
        error = AnalysisError(throwable.message, (throwable as? OzException)?.apiErrorCode),
        resultMedia = analysis.mediaList.map {
            // Every media of the analysis gets FAILED and analysisSuccess = false, with no
            // confidence score.
            ResultMedia(
                resolution = FAILED,
                type = analysis.type,
                analysisSuccess = false,
                sourceMedia = SourceMedia(it),
                isFromServer = false
            )
        }
    )

    data class AnalysisError @JvmOverloads constructor(
        val message: String? = null,
        val apiErrorCode: Int? = null,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            // The also block runs before the outer writeInt, so a non-null code writes the flag
            // first and then the value. For example, 401 writes 1 and then 401, while null writes
            // a single 0. createFromParcel relies on this flag-then-value layout.
            parcel.writeInt(apiErrorCode?.also { parcel.writeInt(1) } ?: 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<AnalysisError> =
                object : Parcelable.Creator<AnalysisError> {
                    override fun createFromParcel(parcel: Parcel): AnalysisError {
                        return AnalysisError(
                            parcel.readString(),
                            if (parcel.readInt() != 0) {
                                parcel.readInt()
                            } else {
                                null
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<AnalysisError?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * The order here (enum names, media count and items, then flagged optionals) must stay in step
     * with CREATOR.createFromParcel. Changing one side alone misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resolution.name)
        parcel.writeString(type.name)
        parcel.writeString(mode.name)
        // The count comes before the items so the reader knows how many ResultMedia to read back.
        parcel.writeInt(resultMedia.size)
        resultMedia.forEach { it.writeToParcel(parcel, flags) }

        // A flag is needed because Parcel has no nullable float write; strings below need none,
        // since writeString accepts null.
        if (confidenceScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(confidenceScore)
        }

        if (analysis == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analysis.writeToParcel(parcel, flags)
        }

        parcel.writeString(analysisId)
        if (params == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entry count is written so the reader's repeat loop knows how many key/value
            // pairs follow. Each value must be a type Parcel.writeValue can handle, or writing
            // fails.
            parcel.writeInt(params.size)
            for ((key, value) in params) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }

        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }

        parcel.writeString(serverRawResponse)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AnalysisResult> = object : Parcelable.Creator<AnalysisResult> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AnalysisResult = AnalysisResult(
                resolution = Resolution.valueOf(parcel.readString()!!),
                type = Analysis.Type.valueOf(parcel.readString()!!),
                mode = Analysis.Mode.valueOf(parcel.readString()!!),
                resultMedia = run {
                    val size = parcel.readInt()
                    val list = ArrayList<ResultMedia>(size)
                    repeat(size) { list.add(ResultMedia.CREATOR.createFromParcel(parcel)) }
                    list
                },
                confidenceScore = if (parcel.readInt() != 0) parcel.readFloat() else null,
                analysis = if (parcel.readInt() != 0) Analysis.CREATOR.createFromParcel(parcel) else null,
                analysisId = parcel.readString(),
                params = if (parcel.readInt() != 0) {
                    // The map is filled as nullable keys and values and then cast without checks
                    // to Map<String, Any>. Values are read with AnalysisResult's class loader.
                    LinkedHashMap<String?, Any?>().also {
                        it.readFromParcel(parcel, AnalysisResult::class.java)
                    } as Map<String, Any>
                } else {
                    null
                },
                error = if (parcel.readInt() != 0) {
                    AnalysisError.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                serverRawResponse = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AnalysisResult?> = arrayOfNulls(size)
        }

        /**
         * This reads the entry count written by writeToParcel, then that many key/value pairs. A
         * later duplicate key overwrites the earlier one. The classLoader argument is a Class, and
         * its loader is what readValue gets.
         */
        private fun MutableMap<String?, Any?>.readFromParcel(parcel: Parcel, classLoader: Class<*>? = null) {
            repeat(parcel.readInt()) {
                set(parcel.readString(), parcel.readValue(classLoader?.classLoader))
            }
        }
    }
}
