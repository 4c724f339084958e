package io.unico.sdk.capture

/** Sends documents of the capture, each a [DocumentType]; gives whether they were sent, or null. */
interface DocumentSender {
    fun send(documents: ArrayList<DocumentType>): Boolean?
}
