package io.unico.sdk.capture

/** Turns what a [GeolocationDataSource] fetched into a [GeolocationInfo]. */
interface GeolocationMapper {
    fun map(value: Any?): GeolocationInfo
}
