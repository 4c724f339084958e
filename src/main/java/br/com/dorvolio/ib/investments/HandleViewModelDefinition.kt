package br.com.dorvolio.ib.investments

import androidx.lifecycle.SavedStateHandle
import suitability.SuitabilityQuizViewModel

/**
 * The only dependency is the SavedStateHandle taken from params, and nothing comes from koinScope.
 */
val HandleViewModelDefinition:Function2<z30.a_2, w30.a_2, SuitabilityQuizViewModel> = { koinScope, params ->
        SuitabilityQuizViewModel(
            params.a(SavedStateHandle::class)
        )
}
