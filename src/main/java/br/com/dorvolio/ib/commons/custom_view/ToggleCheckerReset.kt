/*
 * Runnable that clears the visibility-toggle flag on a Validate4DigitsPassword.
 */
package br.com.dorvolio.ib.commons.custom_view

class ToggleCheckerReset(
    private val password: Validate4DigitsPassword
) : Runnable {

    override fun run() {
        password.toggleChecker = false
    }
}
