package io.unico.sdk.capture

/** The first part of a [UnicoCheckLoaderloadSdkInjections18]. */
class UnicoCheckLoaderloadSdkInjections19
