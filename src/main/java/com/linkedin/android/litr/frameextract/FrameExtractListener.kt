package com.linkedin.android.litr.frameextract

/**
 * Marker interface for the frame extraction listener.
 */
interface FrameExtractListener
