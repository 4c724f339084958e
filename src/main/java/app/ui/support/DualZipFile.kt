package app.ui.support

import java.io.Closeable
import java.io.File
import java.util.zip.ZipFile

class DualZipFile(file: File) : Closeable {
    @JvmField
    var primaryZip: ZipFile? = null
    @JvmField
    var fallbackZip: ZipFile? = null

    /**
     * At most one field is set; if the second open also fails, the exception leaves the
     * constructor.
     */
    init {
        // When the first open fails, the file is opened once more into the fallback field.
        kotlin.runCatching { primaryZip = ZipFile(file) }.onFailure { fallbackZip = ZipFile(file) }
    }

    /**
     * Either field may be null; only the opened one is closed.
     */
    override fun close() {
        primaryZip?.close()
        fallbackZip?.close()
    }
}
