package io.unico.sdk.capture

/** Adapts a registered service for the selfie result. */
interface ServiceAdapter
