package io.unico.sdk.capture

/** The rectangles of the faces found in a frame. */
class FaceRects
