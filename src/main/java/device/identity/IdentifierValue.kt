package device.identity

/**
 * A device identifier read by DeviceIdentifiers; each subclass holds one kind of id.
 */
abstract class IdentifierValue<T> {
    abstract val value: T
}
