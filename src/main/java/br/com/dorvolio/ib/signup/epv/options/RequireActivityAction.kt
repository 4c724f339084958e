/*
 * Hides the soft keyboard of the fragment's host activity when invoked.
 */
package br.com.dorvolio.ib.signup.epv.options

import app.form.hideSoftInput

class RequireActivityAction(val fragment: EpvOptionsFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().hideSoftInput()
    }
}
