/*
 * Declares an empty interface, so implementers need no methods or properties.
 */
package com.linkedin.android.litr.frameextract.behaviors

interface FrameExtractBehavior
