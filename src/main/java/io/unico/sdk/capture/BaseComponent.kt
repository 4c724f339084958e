package io.unico.sdk.capture

/** The component that the capture components extend. */
interface BaseComponent
