package io.unico.sdk.capture

/** One entry of the device-check result: its kind and value (a [DeviceInfoPair]). */
typealias ResultEntry = DeviceInfoPair
