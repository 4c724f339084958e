package io.unico.sdk.capture

/** The capture service combined from the registered primary and secondary services. */
interface CombinedService
