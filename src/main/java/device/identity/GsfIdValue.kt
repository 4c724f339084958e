package device.identity

/**
 * GSF ID value
 */
class GsfIdValue(override val value: String) : IdentifierValue<String>()
