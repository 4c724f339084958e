/*
 * Wraps the context's app-private file storage to write and read whole files as UTF-8 text; it
 * prints and swallows any exception, so a write fails silently and a read returns null.
 */
package io.unico.sdk.capture

import android.content.Context

class FileStore(private val context: Context) {

    fun writeFile(fileName: String, content: String) {
        try {
            context.openFileOutput(fileName, 0).apply {
                write(content.toByteArray(Charsets.UTF_8))
                close()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun readFile(fileName: String): String? = try {
        context.openFileInput(fileName).bufferedReader(Charsets.UTF_8).use { reader -> reader.readText() }
    } catch (e: Exception) { e.printStackTrace(); null }
}
