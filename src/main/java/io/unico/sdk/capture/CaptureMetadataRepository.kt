/*
 * Builds capture metadata from a content source's title, identifier, type name and description
 * plus a state source's value, and passes the text provider's handle through unchanged.
 */
package io.unico.sdk.capture

class CaptureMetadataRepository(
    private val textProvider: TextProvider,
    private val stateSource: StateSource,
    private val contentSource: ContentSource
) : CaptureMetadataSource {

    override fun textHandle(): TextHandle {
        return textProvider.provide()
    }

    override suspend fun metadata(): CaptureMetadata {
        val typeName = contentSource.typeName()
        val identifier = contentSource.identifier()
        val stateValue = fetchStateValue()
        val description = contentSource.description()
        val title = contentSource.title()
        // The second field is always null; the rest are read in sequence, so description and title
        // wait for the state fetch.
        return CaptureMetadata(title, null, identifier, typeName, stateValue, description)
    }

    suspend fun fetchStateValue(): String {
        val state = stateSource.fetchState()
        return state.value()
    }
}
