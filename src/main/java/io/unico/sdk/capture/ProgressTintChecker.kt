/*
 * Reports whether the wrapped tint state says it is applied.
 */
package io.unico.sdk.capture

class ProgressTintChecker(private val tintList: TintState) {

    fun isTinted() = tintList.isApplied()

}
