package io.unico.sdk.capture

/** The value that [onDraw.getDrawableState] resumes its continuation with. */
interface setLongClickable
