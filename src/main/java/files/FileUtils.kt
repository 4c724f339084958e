package files

import java.io.File

/** File helpers of the capture SDK. */
object FileUtils {
    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()
}
