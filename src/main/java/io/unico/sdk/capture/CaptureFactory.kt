/*
 * Gives Java and Kotlin callers one static entry point that builds a SelfieCapture from a Context.
 */
package io.unico.sdk.capture

import android.content.Context

object CaptureFactory {
   @JvmStatic
   fun create(context: Context): SelfieCapture {
       return SelfieCapture(context)
   }
}
