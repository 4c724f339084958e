/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.linkedin.android.litr.render

interface SingleFrameRenderer
