/*
 * Shows the final signup success screen, where pressing back opens login and clears the activity
 * stack. The button calls onBackPressed, so what it does depends on the back action registered in
 * onViewCreated.
 */
package br.com.dorvolio.ib.signup.epv.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.form.registerBackAction
import app.form.setOnClickAction
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import app.ui.binding.SuccessBinding

class EpvSignupSuccessFragment : Fragment() {

    private val appNavigator: IAppNavigator by inject()

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var binding: SuccessBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackAction {
            appNavigator.openLogin(requireContext())
            // finishAffinity also closes the activities below this one in the task, so the user
            // cannot go back from login into signup.
            requireActivity().finishAffinity()
        }
        binding.button.setOnClickAction { requireActivity().onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SuccessBinding.inflate(inflater, container)
        return binding.root
    }

}
