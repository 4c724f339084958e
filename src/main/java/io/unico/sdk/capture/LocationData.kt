package io.unico.sdk.capture

/**
 * Where the device is: its last known position and the address found for it. The two last texts are
 * address details that the device provider hands on empty.
 */
data class LocationData(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Double? = null,
    val precision: Double? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
    val street: String? = null,
    val district: String? = null,
    val number: String? = null
)
