package br.com.evravik.bmcommons.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File

/**
 * PDFs come from the back end as Base64 text: they are written to the app's external Downloads
 * folder as <name>.pdf, where callers read them back, and shown or shared through the app's
 * file provider.
 */
object MediaUtils {
    fun savePdfFile(context: Context, pdf: String, name: String) {
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        File(folder, "$name.pdf").writeBytes(Base64.decode(pdf, Base64.DEFAULT))
    }

    fun intentSharePdf(activity: Activity, file: File, applicationId: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uriOf(activity, file, applicationId))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun intentOpenPdf(activity: Activity, file: File, applicationId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uriOf(activity, file, applicationId), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }

    private fun uriOf(context: Context, file: File, applicationId: String) =
        FileProvider.getUriForFile(context, "$applicationId.fileprovider", file)
}
