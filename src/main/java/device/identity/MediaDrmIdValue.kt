/*
 * Wraps a Media DRM ID string as an identifier value.
 */
package device.identity

class MediaDrmIdValue(override val value: String) : IdentifierValue<String>()
