/*
 * Ignores its input, which can only be null, and returns whatever the ResponseStore's fetch call
 * gives.
 */
package io.unico.sdk.capture

class ResponseMapper(private val store: ResponseStore) : Mapper<Void?, Boolean> {
    override fun map(input: Void?): Boolean = store.fetch()
}
