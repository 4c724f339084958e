/*
 * Sends capture metadata as one document: the raw string is paired with an encoded METADATA event
 * from the CAPTURE source, built from the mapped values.
 */
package io.unico.sdk.capture

internal class MetadataTrackerImpl(
    private val documentSender: DocumentSender,
    private val metadataEncoder: MetadataEncoder,
) : MetadataTracker {

    /**
     * A null result from the sender becomes false, so the caller always gets a plain success flag.
     */
    override fun track(rawMetadata: String, mappedMetadata: Map<Any, Any?>): Boolean =
        documentSender.send(
            arrayListOf(
                DocumentType(
                    rawMetadata,
                    metadataEncoder.encode(
                        MetadataRequest(
                            MetadataRequest.EventType.METADATA,
                            MetadataRequest.EventSource.CAPTURE,
                            mappedMetadata
                        )
                    )
                )
            )
        ) ?: false
}
