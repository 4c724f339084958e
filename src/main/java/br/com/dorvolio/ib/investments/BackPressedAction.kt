/*
 * Wraps the host activity's back press as a no-argument function.
 */
package br.com.dorvolio.ib.investments

import androidx.fragment.app.FragmentActivity

class BackPressedAction(private val host: FragmentActivity) : (() -> Unit) {
    override fun invoke() = host.onBackPressed()
}
