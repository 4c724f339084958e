package io.unico.sdk.capture

/** Creates and writes the cache files that a [CacheFileWriter] saves. */
interface CacheFileStore {
    fun createFile(dir: java.io.File, fileName: String): java.io.File

    fun write(file: java.io.File, content: String)
}
