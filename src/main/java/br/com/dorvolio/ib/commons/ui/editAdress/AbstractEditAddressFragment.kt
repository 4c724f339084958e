/*
 * An abstract address-edit screen that inflates its layout by hand into a ScrollFormBinding, wires
 * six address inputs to the view model and renders each AddressUiState it is given. Every
 * keystroke sends that field's text to the view model, and losing focus sends dirty = true. The
 * view model answers with a positional list of error strings and a validity flag that enables both
 * buttons. A CEP lookup result fills street, neighborhood, city and state, keeps the city code,
 * then refreshForm copies all inputs into addressData. Because binding is lateinit, every method
 * that touches it needs onCreateView to have run first.
 */
package br.com.dorvolio.ib.commons.ui.editAdress

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import app.address.AddressEditViewModel
import app.form.attachMoneyWatcher
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.ui.binding.AddressFormBinding
import app.ui.binding.ScrollFormBinding

import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.GetAddressResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText

abstract class AbstractEditAddressFragment : SingleStateFragment<AddressUiState>() {

    abstract override val viewModel: AddressEditViewModel

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScrollFormBinding

    /**
     * Written only from a successful CEP lookup's codigoMunicipio, so it stays null until one
     * arrives; subclasses can read it but not set it.
     */
    var cityCode: String? = null
        private set

    private fun renderError(addressUiState: AddressUiState.Error) {
        // With visible true, finishing the dialog runs the activity's back press and leaves the
        // screen; otherwise finishing it does nothing.
        val action: () -> Unit = if (addressUiState.visible) {
            requireActivity()::onBackPressed
        } else {
            {}
        }
        // An empty message falls back to the generic service-unavailable screen instead of a
        // dialog with no text.
        if (addressUiState.message.isNotEmpty()) {
            showErrorDialog(
                message = addressUiState.message,
                onFinish = action
            )
        } else {
            showServiceUnavailable(action)
        }
    }

    /**
     * Used while the CEP lookup runs: the form's own progress bar shows, and the same flag goes to
     * setFragmentWindowFlags.
     */
    private fun renderFetchAddressLoading(isLoading: Boolean) {
        setFragmentWindowFlags(isLoading)
        binding.content.apply {
            progressBar.isVisible = isLoading
        }
    }

    /**
     * render calls this with ValidationChanged.valid, so the primary button's loading state
     * follows that flag.
     */
    private fun renderLoading(isLoading: Boolean) {
        setFragmentWindowFlags(isLoading)
        binding.run {
            primaryButton.isLoading = isLoading
        }
    }

    /**
     * Each setText fires that input's text watcher, so the view model's matching update runs with
     * the fetched value; number and CEP keep what was typed.
     */
    private fun renderSuccessGetAddressCep(address: GetAddressResponse) {
        binding.content.apply {
            streetInput.setText(address.logradouro)
            neighborhoodInput.setText(address.bairro)
            cityInput.setText(address.cidade)
            stateInput.setText(address.uf)
            cityCode = address.codigoMunicipio
        }
        // Runs after the setText calls so the copy reads the filled values and marks them dirty.
        refreshForm()
    }

    /**
     * render drives this from the Saving state; exactly one of the progress indicator and the
     * scroll view is visible at a time.
     */
    private fun renderTermsLoading(isLoading: Boolean) {
        binding.run {
            progress.isVisible = isLoading
            scroll.isVisible = !isLoading
        }
    }

    /**
     * Runs for both the primary and the secondary button.
     */
    abstract fun onClickButton()
    /**
     * Called when render receives Idle.
     */
    abstract fun onUpdateSuccess()
    /**
     * Called with the terms from TermsLoaded; the default ignores them.
     */
    open fun onTermsSuccess(term: TermsModelResponse) = Unit

    private fun setButton() {
        binding.run {
            primaryButton.setButtonClick(click = ::onClickButton)
            toolbar.setBackButtonClick(action = requireActivity()::onBackPressed)
            secondaryButton.setButtonClick(click = ::onClickButton)
        }
    }

    /**
     * A view holds one focus listener, so this replaces any earlier one on the field; the action
     * runs only when focus leaves it.
     */
    private fun setOnLostFocus(field: TextInputEditText, action: () -> Unit) {
        field.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) action() }
    }

    private fun setError() {
        binding.content.run {
            // The list is positional: index 0 is CEP, then number, street, neighborhood, city and
            // state. A shorter list clears the rest; for example, two strings set the CEP and
            // number errors and clear the other four.
            viewModel.fieldsLiveData.observe(viewLifecycleOwner) { errors ->
                cepLayout.error = errors.getOrNull(0)
                numberLayout.error = errors.getOrNull(1)
                streetLayout.error = errors.getOrNull(2)
                neighborhoodLayout.error = errors.getOrNull(3)
                cityLayout.error = errors.getOrNull(4)
                stateLayout.error = errors.getOrNull(5)
            }
        }
    }

    private fun setObservable() {

        binding.content.run {

            // Added before the update watcher below.
            cepInput.attachMoneyWatcher()

            // Reads the input's current text rather than s, so programmatic setText calls reach
            // the view model too. The same pattern repeats for all six inputs.
            cepInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateCep(cepInput.text.toString())
                }

            })
            // The focus-loss call passes only dirty = true.
            setOnLostFocus(cepInput) {
                viewModel.updateCep(dirty = true)
            }

            numberInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateNumber(numberInput.text.toString())
                }
            })
            setOnLostFocus(numberInput) {
                viewModel.updateNumber(dirty = true)
            }

            streetInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateStreet(streetInput.text.toString())
                }
            })
            setOnLostFocus(streetInput) {
                viewModel.updateStreet(dirty = true)
            }

            neighborhoodInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateNeighborhood(neighborhoodInput.text.toString())
                }

            })
            setOnLostFocus(neighborhoodInput) {
                viewModel.updateNeighborhood(dirty = true)
            }

            cityInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateCity(cityInput.text.toString())
                }
            })
            setOnLostFocus(cityInput) {
                viewModel.updateCity(dirty = true)
            }

            stateInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateState(stateInput.text.toString())
                }
            })
            setOnLostFocus(stateInput) {
                viewModel.updateState(dirty = true)
            }


            // Both buttons are enabled or disabled together from the single validity flag.
            viewModel.getValidLiveData().observe(viewLifecycleOwner) {
                binding.primaryButton.setButtonEnabled(it)
                binding.secondaryButton.setButtonEnabled(it)
            }
        }
    }

    /**
     * Uses binding and viewLifecycleOwner, so it must run once the view exists; viewLifecycleOwner
     * throws while the view is null.
     */
    override fun configureBindings() {
        setError()
        setObservable()
        setButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_edit_address, container, false)
        // Every child view is required; the first one missing is reported by its id
        var id = R.id.button
        // id is set before each lookup, so when return@bind leaves early, it still holds the id
        // that was not found.
        run bind@{
            val primaryButton = ViewBindings.findChildViewById<ButtonProgress>(view, id) ?: return@bind
            id = R.id.buttonConfirm
            val secondaryButton = ViewBindings.findChildViewById<ButtonProgress>(view, id) ?: return@bind
            id = R.id.buttonTerms
            val termsButton = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@bind
            id = R.id.checkbox
            val checkbox = ViewBindings.findChildViewById<MaterialCheckBox>(view, id) ?: return@bind
            id = R.id.layoutEditAddress
            val contentView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The included form layout gets its own binding, reached later through
            // binding.content.
            val content = AddressFormBinding.bind(contentView)
            id = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@bind
            id = R.id.scroll
            val scroll = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@bind
            id = R.id.termsDescription
            val termsDescription = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.terms_disclaimer
            val termsDisclaimer = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.termsGroup
            val termsGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@bind
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id) ?: return@bind
            // The cast requires the layout's root to be a ConstraintLayout, or a
            // ClassCastException is thrown.
            binding = ScrollFormBinding(
                view as ConstraintLayout, primaryButton, secondaryButton, termsButton, checkbox, content,
                progress, scroll, termsDescription, termsDisclaimer, termsGroup, toolbar
            )
            // Returns from onCreateView itself, so the throw below runs only when a lookup failed.
            return binding.root
        }
        // Turns the failing id into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs the view model's saveAddress on every state save, after the base class has saved.
        viewModel.saveAddress()
    }

    fun refreshForm() {
        binding.content.apply {
            // If addressData holds null, the safe call yields null and null is written back.
            // Street, neighborhood and city count as dirty only when not blank. State counts as
            // dirty only at exactly two characters, so "SP" is dirty and "S" is not. Number and
            // CEP are always marked dirty.
            viewModel.addressData.value = viewModel.addressData.value?.copy(
                street = streetInput.text.toString(),
                streetDirty = streetInput.text.toString().isNotBlank(),
                neighborhood = neighborhoodInput.text.toString(),
                neighborhoodDirty = neighborhoodInput.text.toString().isNotBlank(),
                city = cityInput.text.toString(),
                number = numberInput.text.toString(),
                cep = cepInput.text.toString(),
                cityDirty = cityInput.text.toString().isNotBlank(),
                state = stateInput.text.toString(),
                stateDirty = stateInput.text.toString().length == 2,
                numberDirty = true,
                cepDirty = true
            )
        }
    }

    override fun render(state: AddressUiState) {
        // ValidationChanged goes to renderLoading and Saving goes to renderTermsLoading, so those
        // helpers' flag names differ from the states that feed them.
        when (state) {
            is AddressUiState.Error -> renderError(state)
            is AddressUiState.ValidationChanged -> renderLoading(state.valid)
            is AddressUiState.Idle -> onUpdateSuccess()
            is AddressUiState.Success -> renderSuccessGetAddressCep(state.address)
            is AddressUiState.Loading -> renderFetchAddressLoading(state.loading)
            is AddressUiState.TermsLoaded -> onTermsSuccess(state.term)
            is AddressUiState.Saving -> renderTermsLoading(state.saving)
        }
    }

    companion object {
        /** Hand an observed value, or an observed error, to one of this screen's observers (the forms app.listeners' dispatch observers call). */
        @Suppress("UNCHECKED_CAST")
        fun dispatchObservedValue(observer: (Nothing) -> Unit, value: Any?) = (observer as (Any?) -> Unit)(value)

        /**
         * Unlike dispatchObservedValue, this passes the value straight through with no cast.
         */
        fun dispatchErrorValue(observer: (Any?) -> Unit, value: Any?) = observer(value)
    }
}
