/*
 * Entry screen with two choices. Skipping clears the first-access flag and opens the main screen
 * through the injected navigator. Asking for a debit card moves to the debit card fragment within
 * the navigation graph.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentDebitCardHomeScreenBinding
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import app.storage2.SharedPrefsStore

class DebitCardHomeScreenFragment : Fragment(R.layout.fragment_debit_card_home_screen) {
    private val binding by viewBinding(FragmentDebitCardHomeScreenBinding::bind)

    private val appNavigator by inject<IAppNavigator>()

    /**
     * Created lazily because requireContext() throws before the fragment is attached; it is first
     * used from a click, which happens after attachment.
     */
    private val pref by lazy {
        SharedPrefsStore<String>(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired here because the view binding needs the created view.
        setListener()
    }

    private fun setListener() {
        binding.buttonToJump.setOnClickListener {
            // The flag is saved before leaving, and only on this path; asking for a card leaves it
            // untouched.
            pref.putBoolean2("IS_FIRST_ACCESS", false)
            appNavigator.openMainScreen(requireContext())
        }

        binding.buttonAskDebitCard.setOnClickListener {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_debitCardHomeScreenFragment_to_debitCardFragment))
        }
    }
}
