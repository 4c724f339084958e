package io.unico.sdk.capture

/** One of the SDK's injected parts, registered by getHostKey with its no-argument constructor (no member is read). */
class UnicoCheckLoaderloadSdkInjections110
