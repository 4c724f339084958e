package io.unico.liveness.sdk.analysis.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of a request contains information from all analysis that was made from the request.
 *
 * @param folderId         = id of the folder;
 * @param resolution       = result from this request;
 * @param analysisResults  = list of all analysis results.
 */
data class RequestResult(
    val folderId: String?,
    val resolution: Resolution,
    val analysisResults: List<AnalysisResult>,
) : Parcelable {

    /**
     * Each AnalysisResult is written inline after the count, without its class name, so the reader
     * must call AnalysisResult.CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderId)
        parcel.writeString(resolution.name)
        parcel.writeInt(analysisResults.size)
        analysisResults.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<RequestResult> {
        override fun createFromParcel(parcel: Parcel): RequestResult {
            return RequestResult(
                folderId = parcel.readString(),
                resolution = Resolution.valueOf(parcel.readString()!!),
                analysisResults = run {
                    val size = parcel.readInt()
                    val list = ArrayList<AnalysisResult>(size)
                    repeat(size) { list.add(AnalysisResult.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<RequestResult?> {
            return arrayOfNulls(size)
        }
    }
}
