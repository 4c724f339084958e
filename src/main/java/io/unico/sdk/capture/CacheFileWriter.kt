/*
 * Writes text into a named file in the app cache directory through the given store and returns
 * that file's path.
 */
package io.unico.sdk.capture

import android.content.Context

class CacheFileWriter(private val context: Context, private val writer: CacheFileStore) {
    fun saveAndGetPath(fileName: String, content: String): String? {
        return try {
            val file = writer.createFile(context.cacheDir, fileName)
            writer.write(file, content)
            file.path
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
