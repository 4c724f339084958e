package io.unico.sdk.capture

/** The capture SDK's base of [onActionModeFinished] (its members stand in no file). */
interface setMeasuredDimension
