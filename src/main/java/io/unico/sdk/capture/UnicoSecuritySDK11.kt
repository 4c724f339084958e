/*
 * Implements SecurityStore by forwarding query, check and submit unchanged to the held
 * SecurityDataSource and returning its results.
 */
package io.unico.sdk.capture

class UnicoSecuritySDK11(private val holder: SecurityDataSource) : SecurityStore {
    override fun query(str: String): List<Any>? {
        return this.holder.query(str)
    }

    override fun check(bytes: HMAC384): Boolean {
        return this.holder.check(bytes)
    }

    override fun submit(str: String) {
        this.holder.submit(str)
    }
}
