package io.unico.sdk.capture

/** The type under which getScrollCaptureHint registers ChildGravitySupplier's [DeviceInfoProvider]. */
interface UnicoSecuritySDKgetDeviceInfo2
