/*
 * Final screen of the debit card request. Creating the view clears the first-access flag. Both the
 * next button and the back action open the main screen.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentDebitCardSuccessBinding
import app.form.registerBackAction
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import app.storage2.SharedPrefsStore

class DebitCardSuccessFragment : Fragment(R.layout.fragment_debit_card_success) {
    private val binding by viewBinding(FragmentDebitCardSuccessBinding::bind)
    private val appNavigator by inject<IAppNavigator>()
    private val pref by lazy {
        SharedPrefsStore<String>(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, not on a click, so reaching this screen is enough to
        // mark first access as done.
        pref.putBoolean2("IS_FIRST_ACCESS", false)
        binding.buttonNextScreen.setButtonClick {
            appNavigator.openMainScreen(requireContext())
        }
        // Back gets the same handler as the button, so both exits from this screen end at the main
        // screen.
        registerBackAction {
            appNavigator.openMainScreen(requireContext())
        }
    }

}
