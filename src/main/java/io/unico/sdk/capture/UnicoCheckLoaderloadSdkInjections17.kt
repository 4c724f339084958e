package io.unico.sdk.capture

/** What [bindIsolatedService12] makes. */
class UnicoCheckLoaderloadSdkInjections17
