/*
 * A function object that returns the fragment's arguments Bundle. It throws IllegalStateException
 * naming the fragment when the arguments are null.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class RequiredArgumentsGetter(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
