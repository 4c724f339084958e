package io.unico.sdk.capture

/** The capture SDK's web client component. */
interface WebClientComponent
