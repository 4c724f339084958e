/*
 * Runs a two-field form that takes a birth date and a CEP, enables the continue button only when
 * both are complete, and sends them to the view model. onCreateView sets the lateinit binding, so
 * every other method depends on it having run first. configureBindings wires the masks, the text
 * watchers and the focus checks. Each watcher updates isDateFilled or isCepFilled, and
 * isEnabledButton merges the two to toggle the button. render turns each ViewState into a dialog,
 * a loading lock or navigation built from the same field text.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_infos

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.FourDigitsInfoRequest
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.legacy.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.DualInputFormBinding
import app.form.addDateMask
import app.form.attachMoneyWatcher
import app.form.combineLiveData
import app.form.hideKeyboard
import app.form.isPastDate
import app.form.navigateSafely
import app.form.reverseDate
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import forgot_password.validate_infos.nav.ActionValidateInfoFragmentToQuanoToFragment
import forgot_password.validate_infos.nav.ValidateInfoFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class ValidateInfoFragment : SingleStateFragment<ViewState>() {
    override val viewModel: ValidateInfosRepository by viewModel()

    private val args: ValidateInfoFragmentArgs by navArgs()

    internal val isCepFilled = MutableLiveData(false)
    private val isDateFilled = MutableLiveData(false)
    /**
     * Stays true only while both flags are true, and a null counts as not filled. For example, a
     * complete CEP with a future date gives true && false, which is false, so the button stays
     * disabled.
     */
    private val isEnabledButton = combineLiveData(isCepFilled, isDateFilled) { cepFilled, dateFilled ->
        cepFilled == true && dateFilled == true
    }
    private lateinit var binding: DualInputFormBinding

    /**
     * Masks come before the watchers, and text already in the fields is read only after the
     * watchers exist. setLiveDataValues then sets the flags for that text directly, because a
     * watcher sees only later edits.
     */
    override fun configureBindings() {
        super.configureBindings()
        setMask()
        setObservers()
        setErrorEditText()
        setLiveDataValues()
        setButton()
    }

    private fun setButton() {
        binding.progressButton
            .setButtonClick {
                // The date is sanitized and reversed here, and renderSuccess does the same. This
                // keeps the request and the navigation arguments in the same form.
                viewModel.getPasswordValidate(
                    FourDigitsInfoRequest(
                        cep = binding.secondInput.text.toString().sanitize(),
                        dataNascimento = binding.firstInput.text.toString().sanitize().reverseDate()
                    )
                )
            }

        if (args.isUnlock) {
            binding.toolbar.setTitle(getString(R.string.txt_unlock_password))
        }
        binding.toolbar.setBackButtonClick {
            hideKeyboard()
            requireActivity().onBackPressed()
        }
        // A sanitized document of exactly 11 characters switches the date field's hint to the
        // birth-date label. Any other length keeps the layout's own hint.
        if (args.document.sanitize().length == 11) binding.firstLayout.setHint(R.string.birth_date_label)
    }

    private fun setErrorEditText() {
        binding.firstInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not() && binding.firstInput.text.toString().length < 10) {
                binding.firstLayout.error = resources.getString(R.string.error_default_complete)
            }
        }
        binding.secondInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                // Unlike the date check, this one clears the error as well as setting it. A CEP of
                // exactly 9 characters clears it, and any other length sets it.
                if (binding.secondInput.text.toString().length == 9) binding.secondLayout.error = null
                else binding.secondLayout.error = resources.getString(R.string.error_default_complete)
            }
        }
    }

    /**
     * Applies the watcher rules to the text present at setup. A blank date leaves isDateFilled at
     * its initial false. The CEP part can only set the flag to true and never resets it to false.
     */
    private fun setLiveDataValues() {
        binding.firstInput.text?.let {
            if (it.isNotBlank()) {
                if (it.length == 10) {
                    if (it.isPastDate()) {
                        isDateFilled.value = true
                        binding.firstLayout.error = null
                    } else {
                        binding.firstLayout.error = resources.getString(R.string.error_birth_date)
                        isDateFilled.value = false
                    }
                } else {
                    isDateFilled.value = false
                }
            }
        }
        binding.secondInput.text?.let {
            if (it.length == 9) {
                isCepFilled.value = true
            }
        }
    }

    private fun setMask() {
        binding.secondInput.attachMoneyWatcher()
        binding.firstInput.addDateMask()
    }

    private fun setObservers() {
        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Blank text clears isCepFilled; nine characters counts as a complete masked
            // CEP.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotBlank()) {
                        if (it.length == 9) {
                            // Clears any error set on focus loss as soon as the CEP reaches full
                            // length.
                            binding.secondLayout.error = null
                            isCepFilled.value = true
                        } else {
                            isCepFilled.value = false
                        }
                    } else {
                        isCepFilled.value = false
                    }
                }
            }
        })
        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotBlank()) {
                        // There are three cases. Ten characters with a past date marks the field
                        // filled and clears the error. Ten characters with a date that is not past
                        // shows the birth-date error. A shorter input only unmarks the field and
                        // leaves any error in place.
                        if (it.length == 10) {
                            if (it.isPastDate()) {
                                isDateFilled.value = true
                                binding.firstLayout.error = null
                            } else {
                                binding.firstLayout.error = resources.getString(R.string.error_birth_date)
                                isDateFilled.value = false
                            }
                        } else {
                            isDateFilled.value = false
                        }
                    } else {
                        isDateFilled.value = false
                    }
                }
            }
        })
        // Bound to the view lifecycle, so the button updates stop when the view is destroyed. Each
        // change of the combined flag goes through observeButtonEnabled.
        isEnabledButton.observe(viewLifecycleOwner) { isEnabled -> observeButtonEnabled(this, isEnabled) }
    }

    // Binds the required views by hand; a missing view ends in an exception naming its id.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_validate_info, container, false)
        // id always holds the last id looked up, so when a check fails, the exception below names
        // that view's resource.
        var id = R.id.birthDateLayout
        val birthDateLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
        if (birthDateLayout != null) {
            id = R.id.birthDateText
            val birthDateText = ViewBindings.findChildViewById<TextInputEditText>(view, id)
            if (birthDateText != null) {
                id = R.id.button_next_screen
                val buttonNextScreen = ViewBindings.findChildViewById<ButtonProgress>(view, id)
                if (buttonNextScreen != null) {
                    id = R.id.cepLayout
                    val cepLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                    if (cepLayout != null) {
                        id = R.id.cepText
                        val cepText = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                        if (cepText != null) {
                            id = R.id.constraint_layout
                            // This view and the two text views are only checked for presence and
                            // are not passed into the binding.
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                id = R.id.personal_data_label
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.personal_data_title
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                                        if (toolbar != null) {
                                            // The cast requires the layout's root view to be a
                                            // ConstraintLayout; any other root type throws here.
                                            val root = view as ConstraintLayout
                                            binding = DualInputFormBinding(
                                                root, birthDateLayout, birthDateText,
                                                buttonNextScreen, cepLayout, cepText, toolbar
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun render(state: ViewState) {
        // The when covers every ViewState subclass, so adding a subclass requires a new branch
        // here.
        when (state) {
            is ViewState.Error -> showErrorDialog(state.message)
            is ViewState.Loading -> renderLoading(state.loading)
            is ViewState.Success -> renderSuccess()
        }
    }

    private fun renderLoading(loading: Boolean) {
        // Loading true puts the button into its loading state and calls
        // setFragmentWindowFlags(true). False reverses both steps.
        if (loading) {
            binding.progressButton.setLoadingState()
            setFragmentWindowFlags(true)
        } else {
            binding.progressButton.clearLoading()
            setFragmentWindowFlags(false)
        }
    }

    private fun renderSuccess() {
        // The payload of ViewState.Success is not read. The destination gets the navigation
        // arguments plus the current field text, transformed as in the request.
        val directions = ActionValidateInfoFragmentToQuanoToFragment(
            document = args.document,
            typeDigits = args.typeDigits,
            date = binding.firstInput.text.toString().sanitize().reverseDate(),
            cep = binding.secondInput.text.toString().sanitize(),
            isUnlock = args.isUnlock
        )
        findNavController().navigateSafely(directions)
    }

    companion object {
        /** The button's enabled-state observer (also forgot_password.validate_infos.nav.ValidateInfoObserver's case 0). */
        @JvmStatic
        fun observeButtonEnabled(fragment: ValidateInfoFragment, isEnabled: Boolean) =
            fragment.binding.progressButton.setButtonEnabled(isEnabled)
    }
}
