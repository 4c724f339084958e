// Stand-in for the storage library's MediaStore helper (not served) that app.config.ConfigBackup imports: finds, creates and opens files in the shared MediaStore collections.
package app.storage

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream
import java.io.OutputStream

/** A file in a MediaStore collection, found or created by [FileStore]. */
class FileHandle(private val context: Context, val uri: Uri) {
    fun isEmpty(): Boolean =
        context.contentResolver.openInputStream(uri)?.use { it.read() == -1 } ?: true
}

/** The name and MIME type of a file that [FileStore.createFile] creates. */
class FileRequest(val name: String, val mimeType: String)

/** Finds and creates files in the shared MediaStore collections (Android 10 and higher). */
object FileStore {
    @JvmStatic
    fun getVolumeName(): String = MediaStore.VOLUME_EXTERNAL

    fun findFile(context: Context, collection: MediaCollection, name: String): FileHandle? {
        val contentUri = collection.externalContentUri ?: return null
        context.contentResolver.query(
            contentUri, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ?", arrayOf(name), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return FileHandle(context, Uri.withAppendedPath(contentUri, cursor.getLong(0).toString()))
            }
        }
        return null
    }

    /** Creates the file in the collection of [rootPath]'s public directory (alarms or downloads). */
    fun createFile(context: Context, rootPath: String, request: FileRequest): FileHandle? {
        val downloads = rootPath.endsWith(Environment.DIRECTORY_DOWNLOADS)
        val collection = if (downloads) MediaCollection.DOWNLOADS else MediaCollection.AUDIO
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, request.name)
            put(MediaStore.MediaColumns.MIME_TYPE, request.mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH,
                if (downloads) Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_ALARMS)
        }
        val uri = context.contentResolver.insert(collection.externalContentUri ?: return null, values)
        return uri?.let { FileHandle(context, it) }
    }
}

/** Opens the streams of a MediaStore file. */
object FileStreams {
    fun openOutputStream(uri: Uri, context: Context): OutputStream? =
        context.contentResolver.openOutputStream(uri)

    fun openInputStream(uri: Uri, context: Context): InputStream? =
        context.contentResolver.openInputStream(uri)
}
