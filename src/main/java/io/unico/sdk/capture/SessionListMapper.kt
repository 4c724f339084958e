package io.unico.sdk.capture

/**
 * Hands a loaded list to every listener of [source]; yields `null` when there is no list.
 */
class SessionListMapper(
    private val source: SessionListenerRegistry,
) : Mapper<List<SessionEntry>?, Boolean?> {

    override infix fun map(input: List<SessionEntry>?): Boolean? {
        if (input == null) return null
        source.listeners().forEach { listener ->
            listener.onListLoaded(SessionKey.LIST.value(), input)
        }
        return true
    }
}
