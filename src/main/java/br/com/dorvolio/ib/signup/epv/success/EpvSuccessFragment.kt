/*
 * Shows the success step of the signup flow and passes the request navigation argument on to the
 * create-password screen. The continue button is the only way forward, and back shows a toast
 * asking the user to tap continue.
 */
package br.com.dorvolio.ib.signup.epv.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.navigateSafely
import app.form.registerBackAction
import app.form.setOnClickAction
import epv.signup.nav.ActionEpvSuccessFragmentToEpvCreatePasswordFragment
import epv.signup.nav.EpvSuccessFragmentArgs
import app.ui.binding.SuccessBinding

class EpvSuccessFragment : Fragment() {

    private val args: EpvSuccessFragmentArgs by navArgs()
    private lateinit var binding: SuccessBinding

    /**
     * Builds the directions with args.request unchanged and navigates as a side effect of also. It
     * returns the directions, but the click handler ignores them.
     */
    private fun gotoCreatePassword(): NavDirections =
        ActionEpvSuccessFragmentToEpvCreatePasswordFragment(request = args.request).also {
            findNavController().navigateSafely(it)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SuccessBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickAction { gotoCreatePassword() }
        // The back action only shows a toast and does not navigate, so the user is steered to the
        // continue button.
        registerBackAction {
            Toast.makeText(
                requireContext(), "Clique em continuar para criar sua senha", Toast.LENGTH_SHORT
            ).show()
        }
    }
}
