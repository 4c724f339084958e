/*
 * Turns upload progress for one media into an UploadingMedia status update for the listener.
 */
package io.unico.liveness.sdk.analysis

import io.unico.liveness.sdk.core.model.OzAbstractMedia

class UploadingMediaReporter(
    private val onStatusUpdateListener: (AnalysisRequest.AnalysisStatus) -> Unit,
    private val media: OzAbstractMedia,
    private val index: Int,
    private val mediaToUpload: List<OzAbstractMedia>
) : (Int, Int) -> Unit {

    override fun invoke(sent: Int, total: Int) {
        // sent becomes Long before multiplying by 100, so large byte counts don't overflow. For
        // example, 3 of 4 gives 75, and a total of zero or less gives null.
        onStatusUpdateListener.invoke(
            AnalysisRequest.AnalysisStatus.UploadingMedia(
                media = media,
                index = index,
                from = mediaToUpload.size,
                uploadCount = mediaToUpload.size,
                percentage = if (total > 0) (sent.toLong() * 100 / total).toInt() else null
            )
        )
    }
}
