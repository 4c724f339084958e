package io.unico.sdk.capture

/** The registered part that [RecreateTaskProvider] makes and an [isInFilterMode] wraps. */
interface resumeWith
