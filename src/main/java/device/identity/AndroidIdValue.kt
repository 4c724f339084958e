package device.identity

/**
 * Android ID value
 */
class AndroidIdValue(override val value: String) : IdentifierValue<String>()
