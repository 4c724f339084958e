/*
 * Acts as a one-argument String callback that passes each scanned value straight to the fragment's
 * scanAction.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import kotlin.jvm.internal.Lambda

class AddressScanCallback(
    val fragment: AddressRegisterFragment
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        fragment.scanAction(it)
    }
}
