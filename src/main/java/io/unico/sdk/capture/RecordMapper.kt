package io.unico.sdk.capture

/** Maps a session id to the stored records as key/value maps ([FaceRecordMapper]). */
interface RecordMapper {
    fun map(o: Any?): Any?
}
