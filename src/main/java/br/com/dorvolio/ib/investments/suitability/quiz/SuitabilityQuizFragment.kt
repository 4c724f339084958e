/*
 * Runs a one-question-at-a-time suitability quiz taken from the navigation argument, keeping the
 * current index and the chosen answer codes in a Koin-resolved view model. Each card tap stores
 * the answer under its question code. It then opens the conservative screen, moves to the next
 * question, or, on the last question, builds the answer list and navigates to the profile screen.
 * The conservative screen's fragment result resumes the quiz at the next question. Back steps to
 * the previous question or, on the first one, pops to the requirement screen.
 */
@file:OptIn(KoinInternalApi::class)

package br.com.dorvolio.ib.investments.suitability.quiz

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.ListaRepostaItem
import br.com.dorvolio.ib.commons.models.PerfilConservador
import br.com.dorvolio.ib.commons.models.Respostas
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.ListTextToolbarBinding
import app.form.navigateSafely
import app.form.registerBackAction
import suitability.ActionSuitabilityQuizToSuitabilityProfile
import suitability.SuitabilityQuizAdapter
import suitability.SuitabilityQuizFragmentArgs
import suitability.SuitabilityQuizViewModel
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.annotation.KoinInternalApi

class SuitabilityQuizFragment : Fragment(), AnalyticsHelper {

    private lateinit var binding: ListTextToolbarBinding
    /**
     * The view model is resolved on first access from this fragment's view model store through its
     * Koin scope. When the empty state yields no extras, the fragment's default creation extras
     * are used. The lazy is unsynchronized, so first access must not race across threads.
     */
    private val viewModel: SuitabilityQuizViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val state = emptyState()
        val owner: ViewModelStoreOwner = this
        val viewModelStore = owner.viewModelStore
        val extras = state.invoke().toExtras(this) ?: defaultViewModelCreationExtras
        resolveViewModel(
            SuitabilityQuizViewModel::class, viewModelStore, null,
            extras, null, getKoinScope(), null
        )
    }
    /**
     * Reading args throws IllegalStateException if the fragment has no arguments, and every
     * question lookup goes through args.quiz.
     */
    private val args: SuitabilityQuizFragmentArgs by NavArgsLazy(SuitabilityQuizFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * The adapter is created in setRecyclerView, so updateQuestion, which uses it, must not run
     * before onViewCreated.
     */
    private lateinit var adapter: SuitabilityQuizAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a true IS_CONSERVATIVE advances the quiz. A false or missing value leaves the
        // current question in place, because getBoolean defaults to false.
        setFragmentResultListener("KEY_CONSERVATIVE") { _: String, bundle: Bundle ->
            if (bundle.getBoolean("IS_CONSERVATIVE")) {
                goToNextQuestion()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_suitability_quiz, container, false)
        // Tracks the view id that is looked up, so a missing one can be reported
        var id = R.id.recyclerView
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.textTitle
            val messageText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView?
            if (messageText != null) {
                id = R.id.toolbar
                val toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as DefaultToolbar?
                if (toolbar != null) {
                    val root = view as ConstraintLayout
                    binding = ListTextToolbarBinding(root, recyclerView, messageText, toolbar)
                    return root
                }
            }
        }
        // This is reached only when a lookup returned null, and id then holds the first missing
        // view. For example, a missing textTitle reports that resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.savedState["hash_map"] = viewModel.answers
        viewModel.savedState["question_position"] = viewModel.questionPosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerView()
        setView()
    }

    /**
     * The adapter and title are built from questionPosition rather than index 0, so a recreated
     * view resumes on the stored question. Taps pass the tapped position to onCardClick.
     */
    private fun setRecyclerView() = with(binding.recyclerView) {
        this@SuitabilityQuizFragment.adapter = SuitabilityQuizAdapter(
            getListQuiz()[viewModel.questionPosition].opcoes
        ) {
            onCardClick(it)
        }
        layoutManager = LinearLayoutManager(requireContext())
        adapter = this@SuitabilityQuizFragment.adapter
        binding.messageText.text = getListQuiz()[viewModel.questionPosition].descPergunta
    }

    /**
     * The system back action and the toolbar back button both route to onBackPressed. Progress is
     * one-based against the question count, so index 0 of 10 questions shows 1 of 10.
     */
    private fun setView() = with(binding.toolbar) {
        registerBackAction {
            onBackPressed()
        }
        setMaxProgress(getListQuiz().size)
        updateProgress(viewModel.questionPosition + 1)
        setBackButtonClick {
            onBackPressed()
        }
    }

    /**
     * Stepping back only moves the index, and the answer already stored for the later question
     * stays in viewModel.answers until that question is answered again.
     */
    private fun onBackPressed() {
        if (viewModel.questionPosition > 0) {
            viewModel.questionPosition--
            updateQuestion()
            animationOut()
        } else {
            // Because inclusive is false, this returns to requirementSuitabilityFragment and keeps
            // it on the stack.
            findNavController().popBackStack(
                R.id.requirementSuitabilityFragment, false
            )
        }
    }

    /**
     * The position indexes the ';'-split opcoesCodResposta, so option order must match the
     * displayed options. For example, codes "A;B;C" with position 1 store "B" under the question
     * code, replacing any earlier answer to it.
     */
    fun onCardClick(position: Int) {
        val quiz = getListQuiz()
        val listAnswers =
            quiz[viewModel.questionPosition].opcoesCodResposta.split(";")
        val questionFirstDigit = quiz[viewModel.questionPosition].codPergunta.toString()

        viewModel.answers[questionFirstDigit] = listAnswers[position]
        val currentAnswer = Pair(questionFirstDigit, listAnswers[position])

        // The conservative check runs only before the last question; the last answer goes straight
        // to the profile screen.
        if (viewModel.questionPosition < getListQuiz().size - 1) {
            val listHasConservative = listConservativeWithAnswers(currentAnswer)
            // The conservative screen opens only when exactly one profile matched and it belongs
            // to the question just answered. A match on an earlier question alone, or two matches,
            // just advances.
            if (listHasConservative.size == 1 && questionFirstDigit == listHasConservative.first().codPergunta.toString()) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_suitabilityQuizFragment_to_conservativeFragment)
                )
            } else {
                goToNextQuestion()
            }
        } else {
            navigateProfile()
        }
    }

    private fun navigateProfile() {
        // Each map entry becomes one item whose key is cut at the first '.', or kept whole if
        // there is none, so "3.1" becomes "3".
        val listAnswers = viewModel.answers.map {
            ListaRepostaItem(it.key.substringBefore(".", it.key), it.value)
        }
        val respostas: Respostas = Respostas(listAnswers)
        findNavController().navigateSafely(
            ActionSuitabilityQuizToSuitabilityProfile(
                respostas
            )
        )

        // The analytics event and the AppsFlyer cache flag are recorded after the navigate call
        // has been issued.
        logEvent("questionario_resultado")
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.SUITABILITY, "Questionario", true)
    }

    /**
     * Precondition: questionPosition is below the last index. onCardClick checks this before
     * calling here or opening the conservative screen. The logged number is one-based after the
     * increment, so moving from index 2 logs "4".
     */
    private fun goToNextQuestion() {
        viewModel.questionPosition++
        updateQuestion()
        animationIn()

        logEvent("questionario_pergunta", mapOf("int" to "${viewModel.questionPosition + 1}"))
    }

    /**
     * Profiles are walked in order, collecting those whose question already holds the profile's
     * answer code. The walk stops after the first profile for the current question, so later
     * profiles are never checked even if their questions were answered before going back.
     */
    private fun listConservativeWithAnswers(currentAnswer: Pair<String, String>): List<PerfilConservador> {
        val list = ArrayList<PerfilConservador>()
        for (perfilConservador in args.quiz.perfilConservador) {
            if (viewModel.answers.containsKey(perfilConservador.codPergunta.toString()) &&
                viewModel.answers[perfilConservador.codPergunta.toString()] == perfilConservador.codResposta
            ) {
                list.add(perfilConservador)
            }

            // Only profiles up to the question just answered are considered
            if (currentAnswer.first == perfilConservador.codPergunta.toString()) {
                break
            }
        }
        return list
    }

    private fun getListQuiz() = args.quiz.questionarios

    /**
     * Callers change questionPosition first. Options are split on ';' here, and the whole list is
     * redrawn.
     */
    private fun updateQuestion() {
        adapter.apply {
            answers = getListQuiz()[viewModel.questionPosition].opcoes.split(";")
            notifyDataSetChanged()
        }
        binding.messageText.text = getListQuiz()[viewModel.questionPosition].descPergunta
        binding.toolbar.updateProgress(viewModel.questionPosition + 1)
    }

    /**
     * Both views share one animation instance so they move together: enter_doubt is used going
     * forward and enter_previous_screen going back.
     */
    private fun animationIn() = with(binding) {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_doubt)
        messageText.startAnimation(animation)
        recyclerView.startAnimation(animation)
    }

    private fun animationOut() = with(binding) {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_previous_screen)
        messageText.startAnimation(animation)
        recyclerView.startAnimation(animation)
    }

}
