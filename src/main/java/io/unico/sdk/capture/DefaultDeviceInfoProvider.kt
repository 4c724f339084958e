package io.unico.sdk.capture

/** The device-info provider that ChildGravitySupplier resolves from the service locator. */
class DefaultDeviceInfoProvider : DeviceInfoProvider
