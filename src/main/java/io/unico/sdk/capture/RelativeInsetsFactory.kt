/*
 * Turns an integer code into a CaptureResult. Code -1 defers to the host info's current result,
 * the listed codes map to fixed failure codes, and any other code fails with 70.
 */
package io.unico.sdk.capture

class RelativeInsetsFactory(private val hostInfo: AcessoBioConfigJsonHostInfo) {

    companion object {
        private fun failure(code: Int): CaptureResult.Failure {
            return CaptureResult.Failure(code)
        }
    }

    fun resolve(code: Int): CaptureResult {
        return when (code) {
            -1 -> hostInfo.currentResult()
            12 -> failure(75)
            13 -> failure(41)
            3 -> failure(37)
            4 -> failure(73)
            5 -> failure(74)
            6 -> failure(71)
            // Codes 8, 9 and 10 all share failure 72.
            7 -> failure(40)
            8 -> failure(72)
            9 -> failure(72)
            10 -> failure(72)
            else -> CaptureResult.Failure(70)
        }
    }
}
