package io.unico.sdk.capture

/** The face records kept for a session, which [FaceRecordMapper] maps. */
interface FaceRecordStore {
    fun records(): List<FaceRecord>
}
