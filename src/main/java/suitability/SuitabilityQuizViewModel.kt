package suitability

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** The questionnaire's progress: the answers by question code and the current question, kept across recreation in [savedState]. */
class SuitabilityQuizViewModel(val savedState: SavedStateHandle) : ViewModel() {
    var answers: HashMap<String, String> = savedState.get<HashMap<String, String>>("hash_map") ?: HashMap()
    var questionPosition: Int = savedState.get<Int>("question_position") ?: 0
}
