/*
 * Wraps a document list, turning it into Gson JSON passed through Base64Encoder and paired with a
 * constant key; equality follows the list.
 */
package io.unico.sdk.capture

import com.google.gson.Gson

class DocumentListHolder(private val documents: List<UnicoCheckCameraOpenerDocument>) {
    // Pairs the label with the encoded JSON of the documents.
    fun toPair(): Pair<String, String> =
        DOCUMENTS_PAIR_LABEL_KEY to Base64Encoder.encode("" + serializeList() + "")

    /**
     * A new Gson instance is built on every call.
     */
    private fun serializeList(): String = Gson().toJson(documents)

    override fun toString(): String =
        "" + documents + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentListHolder) return false
        // Equality and hashCode both depend only on the list, so they stay consistent.
        return documents == other.documents
    }

    override fun hashCode(): Int = documents.hashCode()

    companion object {
        const val DOCUMENTS_PAIR_LABEL_KEY =
            ""
    }
}
