package io.unico.liveness.sdk.analysis

import io.unico.liveness.sdk.core.model.OzAbstractMedia

/**
 * Called with (sent, total) bytes for one file. Each call reports that file's position and the
 * total file count as an UploadingMedia status.
 */
class UploadingMediaReporter(
    private val onStatusUpdateListener: (AnalysisRequest.AnalysisStatus) -> Unit,
    private val media: OzAbstractMedia,
    private val index: Int,
    private val mediaToUpload: List<OzAbstractMedia>
) : (Int, Int) -> Unit {

    override fun invoke(sent: Int, total: Int) {
        onStatusUpdateListener.invoke(
            AnalysisRequest.AnalysisStatus.UploadingMedia(
                mediaFile = media,
                mediaFileNumber = index,
                allMediaFilesCount = mediaToUpload.size,
                currentFileUploadProgress = sent,
                currentFileUploadTotal = total
            )
        )
    }
}
