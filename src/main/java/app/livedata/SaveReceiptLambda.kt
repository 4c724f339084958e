/*
 * Renders a view into a JPEG file in the given directory and publishes it through the view model's
 * share-file LiveData, with the loading flag raised for the duration.
 */
package app.livedata

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream

suspend fun ReceiptViewModel.saveReceipt(
    view: View,
    downloadsDir: File,
) {
    mutableLoading.postValue(true)
    val savedFile = runCatching {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The background goes first so the view's own content paints over it.
        view.background?.draw(canvas)
        view.draw(canvas)
        // The millisecond timestamp keeps successive saves from overwriting each other.
        val file = File(downloadsDir, "comprovante_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                it
            )
        }
        file
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()
    mutableLoading.postValue(false)
    // On any failure, including a zero-sized view that createBitmap rejects, this posts null, so
    // observers must handle a null file.
    mutableShareFile.postValue(savedFile)
}
