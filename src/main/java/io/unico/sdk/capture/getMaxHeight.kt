package io.unico.sdk.capture

/** The state that an [onConfigurationChanged] listener is handed. */
interface getMaxHeight
