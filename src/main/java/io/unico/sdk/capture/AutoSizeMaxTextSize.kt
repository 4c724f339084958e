package io.unico.sdk.capture

/** A service registered in [ServiceLocator] that [onMenuItemSelected15] builds its [CoroutineHandle] on. */
interface AutoSizeMaxTextSize
