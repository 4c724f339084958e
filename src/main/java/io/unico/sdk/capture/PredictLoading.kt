package io.unico.sdk.capture

/** The loading shown while a capture is predicted. */
interface PredictLoading
