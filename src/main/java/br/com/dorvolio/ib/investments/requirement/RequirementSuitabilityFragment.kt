/*
 * Collects the personal data asked for before the suitability quiz: three dropdowns (marital
 * status, gender, state) and two text fields (ID number and issuing body). Each text watcher
 * validates its field and passes the value, or an empty string, to the view model through
 * setSecondaryAnswer or setPrimaryAnswer. Dropdown picks are copied into requirementDataLive, and
 * requirementDataFlow decides whether the next button is enabled. Pressing next builds a
 * RequirementSuitabilityModel from the fields' current text and runs a collector whose states come
 * back through render. binding is assigned in onCreateView, and every other method reads it, so
 * none of them may run before that.
 */
package br.com.dorvolio.ib.investments.requirement

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsHelper
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.RequirementSuitabilityModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.investments.databinding.ProfileFormBinding
import app.form.navigateSafely
import app.form.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.investments.requirement.RequirementSuitabilityFragmentArgs
import app.investments.requirement.RequirementSuitabilityToSuitabilityQuizAction
import app.investments.requirement.RequirementSuitabilityViewModel
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class RequirementSuitabilityFragment : SingleStateFragment<ViewState>(), AnalyticsHelper {

    /**
     * Created lazily by the Koin viewModel delegate on first access, so render and the listeners
     * share one instance.
     */
    override val viewModel: RequirementSuitabilityViewModel by viewModel()

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileFormBinding

    /**
     * Navigation arguments; only quiz is used, and it is forwarded to the quiz screen.
     */
    private val args: RequirementSuitabilityFragmentArgs by navArgs()

    private fun addEventAppsFlyer() {
        val app = requireContext()
        AppsFlyerCacheStore.addDataIfPresent(app, AnalyticsEvent.SUITABILITY)
    }

    /**
     * Items come from RemoteConfigManager; the click listener reads the picked value back from
     * this adapter, not from the list.
     */
    private fun setDropDownCivil() {
        ArrayAdapter(requireActivity(), R.layout.dropdown_menu_popup_item,
            RemoteConfigManager.getMaritalStatuses()).also { adapter ->
            binding.edtMaritalCivilState.setAdapter(adapter)
        }
    }

    private fun setDropDownGender() {
        ArrayAdapter(requireActivity(), R.layout.dropdown_menu_popup_item,
            RemoteConfigManager.getCivilGenders()).also { adapter ->
            binding.edtMaritalGender.setAdapter(adapter)
        }
    }

    private fun setObservers() {
        // Only the gender pick also rewrites the hint and turns the text black; the other
        // dropdowns just store the value.
        binding.edtMaritalGender.setOnItemClickListener { _, _, position, _ ->
            binding.layoutInputGender.hint = "Qual é o sexo que consta em seu registro civil?"
            binding.edtMaritalGender.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // copy on a null value gives null, so a selection is dropped while requirementDataLive
            // holds no value. The picked item is read from the adapter, which may be filtered.
            viewModel.requirementDataLive.value = viewModel.requirementDataLive.value?.copy(
                genderAction = binding.edtMaritalGender.adapter.getItem(position) as String
            )
        }

        binding.edtMaritalCivilState.setOnItemClickListener { _, _, position, _ ->
            viewModel.requirementDataLive.value = viewModel.requirementDataLive.value?.copy(
                maritalAction = binding.edtMaritalCivilState.adapter.getItem(position) as String
            )
        }

        binding.edtMaritalState.setOnItemClickListener { _, _, position, _ ->
            viewModel.requirementDataLive.value = viewModel.requirementDataLive.value?.copy(
                statesState = binding.edtMaritalState.adapter.getItem(position) as String
            )
        }

        // The button's enabled flag comes only from requirementDataFlow; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.requirementDataFlow.observe(viewLifecycleOwner) { enabled ->
            binding.btnNextScreen.setButtonEnabled(enabled)
        }
    }

    private fun setStatesState() {
        // Unlike the other two dropdowns, the state list comes from a static string array
        // resource.
        val statesState = resources.getStringArray(R.array.statesState)
        ArrayAdapter(requireActivity(), R.layout.dropdown_menu_popup_item, statesState).also { adapter ->
            binding.edtMaritalState.setAdapter(adapter)
        }
    }

    private fun setView() {
        with(binding) {
            btnNextScreen.setButtonClick {
                // Built from the text currently shown, not from requirementDataLive, in the order
                // civil state, gender, ID number, issuing body, state. A dropdown that was never
                // picked contributes whatever text it holds, such as an empty string.
                val model = RequirementSuitabilityModel(
                    edtMaritalCivilState.text.toString(),
                    edtMaritalGender.text.toString(),
                    edtRGSuitability.text.toString(),
                    edtIssuingBody.text.toString(),
                    edtMaritalState.text.toString()
                )
                // The collector runs through the view model's launch, and its states reach render.
                viewModel.launch { RequirementSuitabilityCollector(viewModel, model).collect() }
            }
            toolbar.setBackButtonClick {
                requireActivity().onBackPressed()
            }

            // Validates the ID number on each change, before the Editable is final.
            edtRGSuitability.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val rg = s.toString()
                    val error = when {
                        // Empty input counts as valid: "" gives no error and
                        // setSecondaryAnswer(""). "12.345" fails the letters-and-digits regex, so
                        // the answer is cleared and the error is shown. "AB12" passes and is
                        // stored as typed.
                        rg.isNotEmpty() && !rg.matches("^[a-zA-Z0-9]+\$".toRegex()) -> {
                            viewModel.setSecondaryAnswer("")
                            getString(R.string.only_characters_numbers)
                        }
                        else -> {
                            viewModel.setSecondaryAnswer(s.toString())
                            null
                        }
                    }

                    edtRGSuitability.error = error
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            edtIssuingBody.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val issuingBody = s.toString()
                    val error = when {
                        // Only emptiness is checked here, so any non-empty text is accepted,
                        // including " ". Empty input clears the primary answer and shows the
                        // issuing-body error.
                        issuingBody.isEmpty() -> {
                            viewModel.setPrimaryAnswer("")
                            getString(R.string.online_issuing_body_rg)
                        }
                        else -> {
                            viewModel.setPrimaryAnswer(s.toString())
                            null
                        }
                    }
                    edtIssuingBody.error = error
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Dropdown adapters are attached after the base fetch runs.
     */
    override fun fetch() {
        super.fetch()
        setDropDownGender()
        setDropDownCivil()
        setStatesState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand from the inflated layout rather than through an inflate
        // helper.
        val view = inflater.inflate(R.layout.fragment_requirement_suitability, container, false)

        // Fails on the first view of the layout that cannot be found
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btnNextScreen = findRequiredView<ButtonProgress>(R.id.btnNextScreen)
        val edtIssuingBody = findRequiredView<TextInputEditText>(R.id.edtIssuingBody)
        val edtMaritalCivilState = findRequiredView<AutoCompleteTextView>(R.id.edtMaritalCivilState)
        val edtMaritalGender = findRequiredView<AutoCompleteTextView>(R.id.edtMaritalGender)
        val edtMaritalState = findRequiredView<AutoCompleteTextView>(R.id.edtMaritalState)
        val edtRGSuitability = findRequiredView<TextInputEditText>(R.id.edtRGSuitability)
        // These lookups discard their result but still make inflation fail if the view is absent.
        findRequiredView<TextInputLayout>(R.id.layoutInputCivilState)
        val layoutInputGender = findRequiredView<TextInputLayout>(R.id.layoutInputGender)
        findRequiredView<TextInputLayout>(R.id.layoutIssuingBody)
        findRequiredView<TextInputLayout>(R.id.layoutState)
        findRequiredView<TextInputLayout>(R.id.text_input_layout_rg)
        findRequiredView<TextView>(R.id.textSubtitle)
        findRequiredView<TextView>(R.id.textTitle)
        val toolbar = findRequiredView<DefaultToolbar>(R.id.toolbar)

        // Only the views passed here are reachable through binding. The argument order must match
        // the ProfileFormBinding constructor, because the five text views share few distinct types
        // and a swap would still compile.
        binding = ProfileFormBinding(
            view as ConstraintLayout,
            btnNextScreen,
            edtIssuingBody,
            edtMaritalCivilState,
            edtMaritalGender,
            edtMaritalState,
            edtRGSuitability,
            layoutInputGender,
            toolbar
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click and text listeners are attached first, then the dropdown and flow observers, and
        // finally the analytics event.
        setView()
        setObservers()
        addEventAppsFlyer()
    }
    override fun render(state: ViewState) {
        when (state) {
            is ViewState.LoadingState -> {
                // Toggles the button's progress display while the collector works.
                binding.btnNextScreen.isLoading = state.loading
            }
            is ViewState.QuestionsState -> {
                // After navigating with the quiz argument, it logs question 1 and marks the
                // suitability step in the AppsFlyer cache.
                findNavController().navigateSafely(
                    RequirementSuitabilityToSuitabilityQuizAction(
                        args.quiz
                    )
                )

                logEvent("questionario_pergunta", bundleOf("int" to "1"))
                AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.SUITABILITY, "Dados inicias", true)
            }
            is ViewState.ErrorState -> {
                // Shows the collector's message in a dialog; the fields keep their values.
                showErrorDialog(state.message)
            }
        }

    }

    companion object
}
