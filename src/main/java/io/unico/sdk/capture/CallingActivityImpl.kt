package io.unico.sdk.capture

/** The [CallingActivity] over its registered [CallingActivityDependency]. */
class CallingActivityImpl(val dependency: CallingActivityDependency) : CallingActivity
