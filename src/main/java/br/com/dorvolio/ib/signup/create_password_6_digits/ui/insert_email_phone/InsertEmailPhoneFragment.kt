/*
 * Collects an email and a cellphone number on a signup screen, checking each as the user types and
 * enabling the next button only when both checks pass. Text watchers set two boolean LiveData
 * flags, and a combined LiveData drives the button. Focus changes show or clear field errors. On
 * next, both values go into the activity-scoped view model and shared preferences before
 * navigating. Back finishes the activity instead.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.insert_email_phone

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentInsertEmailPhoneBinding
import appsflyer.cache.AppsFlyerCacheStore
import com.google.android.material.textfield.TextInputEditText
import app.form.PhoneMaskWatcher
import app.form.combineLiveData
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.form.setOnFocusChangeAction
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.storage2.SharedPrefsStore
import user.validation.UserValidationViewModel

class InsertEmailPhoneFragment :
    Fragment(R.layout.fragment_insert_email_phone), AnalyticsHelper {

    private val binding: FragmentInsertEmailPhoneBinding by viewBinding(FragmentInsertEmailPhoneBinding::bind)

    private val sharedViewModel: UserValidationViewModel by activityViewModel()

    /**
     * Starts false, so the button stays disabled until the email watcher reports a match.
     */
    private val emailValid = MutableLiveData(false)

    private val phoneValid = MutableLiveData(false)

    private val prefString: SharedPrefsStore<String> by lazy {
        SharedPrefsStore<String>(requireContext())
    }

    /**
     * A null flag counts as invalid, because null == true is false.
     */
    private val isEnabledButton = combineLiveData(emailValid, phoneValid) { emailValid, phoneValid ->
        return@combineLiveData emailValid == true && phoneValid == true
    }


    private fun enabledButton() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        isEnabledButton.observe(viewLifecycleOwner) { value ->
            binding.buttonNextScreen.setButtonEnabled(value)
        }
    }

    private fun setEmail(): TextInputEditText {
        binding.emailText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clears any error left by a previous focus change while the user edits.
                binding.emailLayout.error = null
                val email = binding.emailText.text.toString()

                // Requires the whole text to match Android's EMAIL_ADDRESS pattern, not just part
                // of it.
                emailValid.value =
                    android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        // Runs the same pattern check as the watcher, but writes an error message instead of a
        // flag.
        binding.emailText.setOnFocusChangeAction {
            if (binding.emailText.text.toString().isBlank() || !android.util.Patterns.EMAIL_ADDRESS.matcher(
                    binding.emailText.text.toString()
                ).matches()
            ) {
                binding.emailLayout.error = getString(R.string.email_invalid)
            } else {
                binding.emailLayout.error = null
            }
        }
        return binding.emailText
    }


    private fun setListener() {
        // Sets the window flags back to true and calls setStatusWaiver before the activity
        // finishes.
        binding.toolbar.setBackButtonClick {
            setFragmentWindowFlags(true)
            AppsFlyerCacheStore.run {
                setStatusWaiver(requireContext())
            }
            requireActivity().finish()
        }

        binding.buttonNextScreen.setButtonClick {
            prefString.run {
                // The view model fields are set first, so the preference writes under both keys
                // store the same strings.
                sharedViewModel.phoneNumber = binding.phoneText.text.toString()
                sharedViewModel.email = binding.emailText.text.toString()
                putObject("ARG_EMAIL", sharedViewModel.email)
                putObject("ARG_PHONE_NUMBER", sharedViewModel.phoneNumber)
            }

            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_insertEmailPhoneFragment_to_registerEmailSmsFragment)
            )
            // Flags are set back to true on leaving. onResume sets them to false again whenever
            // this screen is shown.
            setFragmentWindowFlags(true)
        }
    }

    private fun setPhone(): TextInputEditText {
        // The mask watcher is registered before the validation watcher. The length check reads the
        // field text, so any characters the mask inserts count toward it.
        binding.phoneText.addTextChangedListener(PhoneMaskWatcher(binding.phoneText))

        binding.phoneText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.phoneLayout.error = null

                // Exactly 15 characters marks the phone valid and hides the keyboard. For example,
                // 14 or 16 characters set the flag to false.
                phoneValid.value = if (binding.phoneText.text.toString().length == 15) {
                    hideKeyboard()
                    true
                } else false
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        binding.phoneText.setOnFocusChangeAction {
            // Uses < 15, so text longer than 15 shows no error even though phoneValid is false.
            if (binding.phoneText.text.toString().length < 15) {
                binding.phoneLayout.error = getString(R.string.cellphone_invalid)
            } else {
                binding.phoneLayout.error = null
            }
        }
        return binding.phoneText
    }

    override fun onResume() {
        super.onResume()
        setFragmentWindowFlags(false)
    }

    /**
     * Fields are wired before the button observer, and both flags start false, so the button
     * begins disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPhone()
        setEmail()
        setListener()
        enabledButton()
    }
}
