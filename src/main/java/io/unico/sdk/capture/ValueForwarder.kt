/*
 * Copies a non-null string into every store of a registry under one fixed key.
 */
package io.unico.sdk.capture

class ValueForwarder(private val source: ValueStoreRegistry) : ValueHandler<String?, Boolean?> {

    override fun handle(value: String?): Boolean? {

        // A null value writes nothing and yields null; otherwise the result is true, even when
        // there are no stores.
        return value?.let {
            source
                .stores
                .forEach { it.putValue(ParameterKey.FORWARDED_VALUE.key, value) }
            true
        }
    }
}
