package io.unico.sdk.capture

/** The SDK's handle on the activity that called it; CallingActivityThrower gives it from the registry. */
interface CallingActivity
