/*
 * Loads an InfoRecord from the provider, reads its fields and builds a new InfoRecord from them.
 * observe instead wraps the provider's current value as an InfoState.
 */
package io.unico.sdk.capture

class DefaultInfoRepository(private val config: InfoProvider) : InfoRepository {

    override suspend fun fetch(): InfoRecord {
        val record = config.load()
        val platform = record.platform()
        val version = record.version()
        val model = record.model()
        // this value is only reachable through the static accessor of InfoRecord
        val signature = InfoRecord.dispatch(
            arrayOf<Any?>(record),
            369176327,
            -369176327,
            System.identityHashCode(record)
        ) as String
        val name = record.name()
        val id = record.id()
        // The constructor takes id, name, version, platform, model and signature in that order,
        // which is not the order the values were read.
        return InfoRecord(id, name, version, platform, model, signature)
    }

    override fun observe(): InfoState {
        return InfoStates.of(config.current())
    }
}
