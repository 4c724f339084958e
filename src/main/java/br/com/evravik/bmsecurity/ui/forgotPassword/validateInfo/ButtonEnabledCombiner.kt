/*
 * Yields true only when both flags are exactly true, so null counts as false.
 */
package br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo

internal object ButtonEnabledCombiner : Function2<Boolean?, Boolean?, Boolean> {
    override fun invoke(p1: Boolean?, p2: Boolean?): Boolean {
        return (p1 == true && p2 == true)
    }
}
