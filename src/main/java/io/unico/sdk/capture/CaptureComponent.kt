package io.unico.sdk.capture

/** A part of the capture SDK that registers its own factories in [ServiceLocator] when injected. */
interface CaptureComponent : Injectable, setEllipsize, refreshDrawableState
