package io.unico.sdk.capture

/** What a [CallingActivity] is built over; the SDK's module registers it. */
interface CallingActivityDependency
