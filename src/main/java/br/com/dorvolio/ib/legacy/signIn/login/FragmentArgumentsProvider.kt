/*
 * Returns the fragment's arguments bundle each time it is invoked. The bundle is read at call
 * time, and when none is set it throws IllegalStateException naming the fragment.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment ".plus(fragment).plus(" has null arguments"))
    }
}
