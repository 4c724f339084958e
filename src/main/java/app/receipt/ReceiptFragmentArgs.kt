/*
 * Carries a BaseFragment together with a fixed tag string.
 */
package app.receipt

import br.com.dorvolio.ib.commons.ui.base.BaseFragment

class ReceiptFragmentArgs(val fragment: BaseFragment) {

    val tag: String = "ReceiptFragment"
}
