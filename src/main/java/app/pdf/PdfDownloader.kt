/*
 * Streams the response from url into a single cache file through a connection wrapped for Firebase
 * Performance monitoring, then returns that file.
 */
package app.pdf

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class PdfDownloader(private val url: String, private val context: Context) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun download(): File {
        val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
        try {
            connection.inputStream.use { inputStream ->
                val file = File(context.cacheDir, "temp.pdf")
                FileOutputStream(file).use { outputStream ->
                    val bufferSize = 4096
                    val buffer = ByteArray(bufferSize)
                    var bytesRead: Int
                    // read returns -1 at end of stream, and only the bytesRead bytes filled on
                    // each pass are written.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
                return file
            }
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }
}
