/*
 * Runs a signup step that gathers a mother name, a birth date, a monthly income and a PEP yes/no
 * answer, and keeps the next button disabled until all of them are valid. Text watchers and the
 * PEP clicks write booleans into four MutableLiveData flags, and a MediatorLiveData combines them
 * into the button's enabled state. Tapping next builds a ValidationData, saves it to shared
 * preferences, stores it on the activity-scoped UserValidationViewModel and calls
 * validateUserInfo. Observers on that view model's loading, error and success streams drive the
 * loading state, the dialogs, the AppsFlyer cache status and, on success, navigation to address
 * registration.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.personal_data_2

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.event.Event
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentPersonalData2Binding
import app.event.SingleEventObserver
import app.form.addDateMask
import app.form.applyMoneyMask
import app.form.hideKeyboard
import app.form.isPastDate
import app.form.parseCurrencyToDouble
import app.form.setFragmentWindowFlags
import app.form.setOnFocusChangeAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import validation.ValidationData
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.storage2.SharedPrefsStore
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import user.validation.UserValidationViewModel

class PersonalData2Fragment : Fragment(R.layout.fragment_personal_data2) {
    companion object {
        /**
         * Flips tvInfoPEP between VISIBLE and GONE. Any state other than VISIBLE, including
         * INVISIBLE, becomes VISIBLE.
         */
        fun FragmentPersonalData2Binding.toggleInfoPep(view: View) {
            tvInfoPEP.visibility =
                if (tvInfoPEP.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private val addressDestination: NavDirections =
        ActionOnlyNavDirections(R.id.action_personalData2Fragment_to_addressRegisterFragment)
    /**
     * These flags start at false, so the button stays disabled until each watcher or click has
     * reported a valid value.
     */
    internal val isMotherNameFilled = MutableLiveData(false)
    internal val isDateFilled = MutableLiveData(false)
    internal val isIncomeFilled = MutableLiveData(false)
    /**
     * This flag only records that a PEP option was chosen. The answer itself is kept in isPep, so
     * choosing "no" still sets it to true.
     */
    private val pepEnabled = MutableLiveData(false)

    // Enabled only once all four inputs have reported a valid value.
    private val isEnabledButton: LiveData<Boolean> = run {
        val combine = { motherName: Boolean?, date: Boolean?, income: Boolean?, pep: Boolean? ->
            motherName == true && date == true && income == true && pep == true
        }
        val result = MediatorLiveData<Boolean>()
        // These hold the latest value from each source. They stay null until that source emits,
        // and combine treats null the same as false.
        var first: Boolean? = null
        var second: Boolean? = null
        var third: Boolean? = null
        var fourth: Boolean? = null
        result.addSource(isMotherNameFilled) {
            first = it
            result.value = combine(first, second, third, fourth)
        }
        result.addSource(isDateFilled) {
            second = it
            result.value = combine(first, second, third, fourth)
        }
        result.addSource(isIncomeFilled) {
            third = it
            result.value = combine(first, second, third, fourth)
        }
        result.addSource(pepEnabled) {
            fourth = it
            result.value = combine(first, second, third, fourth)
        }
        result
    }
    /**
     * The stores are lazy because requireContext only works once the fragment is attached. They
     * are first used when next is tapped.
     */
    private val pref by lazy { SharedPrefsStore<ValidationData>(requireContext()) }
    private val prefString by lazy { SharedPrefsStore<String>(requireContext()) }
    private val sharedViewModel: UserValidationViewModel by activityViewModel()
    private val binding by viewBinding(FragmentPersonalData2Binding::bind)
    /**
     * This getter calls findNavController again on every access instead of caching the controller.
     */
    private val navigator get() = findNavController()
    private var isPep = false

    private fun addMask() {
        binding.birthDateText.addDateMask()
        binding.incommeValueText.applyMoneyMask()
    }

    private fun hideLoadding() {
        setFragmentWindowFlags(false)
        binding.buttonNextScreen.hideProgress()
    }

    private fun setButtons() {
        binding.buttonNextScreen.setButtonClick {
            hideKeyboard()
            // The flags set here stay on until hideLoadding runs from either the error observer or
            // the success observer.
            setFragmentWindowFlags(true)
            // Removes the currency prefix and the dots. For example, "R$ 1.234,56" becomes
            // "1234,56", and that string goes to parseCurrencyToDouble.
            val renda = binding.incommeValueText.text.toString()
                .replace("R$ ", "")
                .replace(".", "")

            val personalData = ValidationData(
                binding.motherNameText.text.toString(),
                binding.birthDateText.text.toString(),
                renda.parseCurrencyToDouble(),
                isPep
            )
            // The parsed income is also stored as its own string under ARG_RENDA, apart from the
            // PERSONAL_DATA object.
            prefString.putObject("ARG_RENDA", renda.parseCurrencyToDouble().toString())

            pref.putObject("PERSONAL_DATA", personalData)

            // The view model is given the data before validateUserInfo runs, so the copy it holds
            // matches the data being validated.
            sharedViewModel.validationData = personalData

            sharedViewModel.validateUserInfo(personalData)
        }

        binding.toolbar.setBackButtonClick {
            setFragmentWindowFlags(false)
            // Marks the waiver status in the AppsFlyer cache before the back press leaves this
            // step.
            AppsFlyerCacheStore.setStatusWaiver(requireContext())
            requireActivity().onBackPressed()
        }
    }

    private fun setLiveDataValues() {
        binding.birthDateText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.birthDateLayout.error = null
                if (s != null && !s.isBlank()) {
                    // Blank text sets isDateFilled to false; otherwise the date must be exactly
                    // 10 characters and in the past.
                    isDateFilled.value = s.length == 10 && s.isPastDate()
                } else {
                    isDateFilled.value = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.birthDateText.setOnFocusChangeAction {
            // Only the length is checked here. Empty text also shows the error, but a future date
            // of full length does not; the text watcher above rejects future dates.
            if (binding.birthDateText.text.toString().length < 10) {
                binding.birthDateLayout.error = getString(R.string.error_birth_date)
            } else {
                binding.birthDateLayout.error = null
            }
        }

        binding.incommeValueText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.incommeValueLayout.error = null
                // Empty text leaves isIncomeFilled as it was. Only the exact text "R$ 0,00" counts
                // as no income.
                if (!s.isNullOrEmpty()) {
                    isIncomeFilled.value = s.toString() != "R$ 0,00"
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.incommeValueText.setOnFocusChangeAction {
            // The error shows only for the exact zero text, so an empty field clears the error.
            if (binding.incommeValueText.text.toString() == "R$ 0,00") {
                binding.incommeValueLayout.error = getString(R.string.value_invalid)
            } else {
                binding.incommeValueLayout.error = null
            }
        }

        binding.motherNameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.motherNameLayout.error = null
                // Any non-blank text counts as filled here, so even one character enables this
                // part of the button rule.
                isMotherNameFilled.value = s != null && !s.isBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.motherNameText.setOnFocusChangeAction {
            // The length includes spaces. For example, "Ana" passes with 3 characters, while "Al"
            // shows the error.
            val motherName = binding.motherNameText.text.toString().length
            binding.motherNameLayout.error = if (motherName < 3) {
                getString(R.string.mother_name_invalid)
            } else {
                null
            }
        }
    }

    /**
     * The suppression covers the two casts of the view model's message streams to
     * LiveData<Event<String>>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setObservers() {
        // Only true starts the loading state. False is ignored, and loading ends through
        // hideLoadding in the error or success observer.
        sharedViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoadding()
            }
        }

        (sharedViewModel.errorMessage as LiveData<Event<String>>).observe(
            viewLifecycleOwner,
            SingleEventObserver<String> {
                // SingleEventObserver wraps each message in an Event, which typically means a
                // message is handled once and not again when the view is recreated.
                hideLoadding()
                // An empty message shows the generic service-unavailable screen. Any other message
                // is shown in a dialog titled "Atenção".
                if (it.isEmpty()) {
                    showDefaultServiceUnavailable()
                } else {
                    showErrorDialog(it, "Atenção")
                }
                // The failure is recorded with the message text, even when that text is empty.
                AppsFlyerCacheStore.setStatusFailure(requireContext(), it, AnalyticsEvent.ONBOARDING)
            }
        )

        (sharedViewModel.successMessage as LiveData<Event<String>>).observe(
            viewLifecycleOwner,
            SingleEventObserver<String> {
                hideLoadding()
                // This call uses the Bundle overload of logEvent below and tags the event with the
                // client type.
                logEvent(
                    this@PersonalData2Fragment,
                    "signup_validar_user",
                    bundleOf(
                        getString(R.string.tipo_cliente) to getString(R.string.novaconta)
                    )
                )
                val context = requireContext()
                // Marks the three fields as completed and clears the onboarding status before
                // navigating. Navigating first could leave this step with its status uncleared.
                AppsFlyerCacheStore.putValue(context, AnalyticsEvent.ONBOARDING, "Data de nascimento", true)
                AppsFlyerCacheStore.putValue(context, AnalyticsEvent.ONBOARDING, "Nome da mãe", true)
                AppsFlyerCacheStore.putValue(context, AnalyticsEvent.ONBOARDING, "Renda Mensal", true)
                AppsFlyerCacheStore.clearStatus(context, AnalyticsEvent.ONBOARDING)

                navigator.navigate(addressDestination)
            }
        )

        // Mirrors the combined flag onto the button. Because of the four starting false values,
        // the button is off until every condition holds.
        isEnabledButton.observe(viewLifecycleOwner) {
            binding.buttonNextScreen.setButtonEnabled(it)
        }
    }

    private fun setPEP() {
        // Both options set pepEnabled to true and differ only in isPep. Each option highlights its
        // own background and resets the other one.
        binding.tvYesPEP.setOnClickListener {
            pepEnabled.value = true
            isPep = true
            binding.tvYesPEP.setBackgroundResource(R.drawable.background_shadow_blue)
            binding.tvNoPEP.setBackgroundResource(R.drawable.background_shadow)
        }

        binding.tvNoPEP.setOnClickListener {
            pepEnabled.value = true
            isPep = false
            binding.tvNoPEP.setBackgroundResource(R.drawable.background_shadow_blue)
            binding.tvYesPEP.setBackgroundResource(R.drawable.background_shadow)
        }
    }

    private fun setView() {
        binding.ivInfoPEP.setOnClickListener {
            // Passes the tapped view to the companion extension, which does not use it.
            binding.toggleInfoPep(it)
        }
    }

    private fun showLoadding() {
        setFragmentWindowFlags(true)
        binding.buttonNextScreen.setLoadingState()
    }

    /**
     * Each logEvent overload forwards its arguments unchanged to the matching AnalyticsHelper
     * method.
     */
    fun logEvent(activity: Activity, eventName: String) {
        AnalyticsHelper.logEvent(activity, eventName)
    }

    override fun onResume() {
        super.onResume()
        // The text watchers and focus actions are attached here, on every resume, not in
        // onViewCreated.
        setLiveDataValues()
        setFragmentWindowFlags(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before the click handlers, so a response from
        // validateUserInfo always has an observer waiting for it.
        setObservers()
        addMask()
        setButtons()
        setPEP()
        setView()
    }

    fun logEvent(fragment: Fragment, eventName: String) {
        AnalyticsHelper.logEvent(fragment, eventName)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Bundle) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    fun logEvent(viewHolder: RecyclerView.ViewHolder, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(viewHolder, eventName, context)
    }

    fun logEvent(viewModel: ViewModel, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(viewModel, eventName, context)
    }

    fun logEventCard(fragment: Fragment, eventName: String, value: String) {
        AnalyticsHelper.logEventCard(fragment, eventName, value)
    }
}
