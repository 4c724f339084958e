/*
 * Wraps a CaptureResultSource and forwards execute to its suspending load.
 */
package io.unico.sdk.capture

public class LoadCaptureResult(private val source: CaptureResultSource)  {
 public suspend fun execute(): CaptureResult<*>? {
  return source.load()
 }
}
