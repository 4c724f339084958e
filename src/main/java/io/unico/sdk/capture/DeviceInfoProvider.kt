package io.unico.sdk.capture

/** The device's readings that the capture environment checks take. */
interface DeviceInfoProvider
