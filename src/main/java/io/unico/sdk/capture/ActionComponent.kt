package io.unico.sdk.capture

/** The capture SDK's action component. */
interface ActionComponent
