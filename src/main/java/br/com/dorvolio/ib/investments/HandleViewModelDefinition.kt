/*
 * Koin definition that builds SuitabilityQuizViewModel only from the SavedStateHandle passed as a
 * resolution parameter, so the caller has to supply one.
 */
package br.com.dorvolio.ib.investments

import androidx.lifecycle.SavedStateHandle
import suitability.SuitabilityQuizViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HandleViewModelDefinition:Function2<Scope, ParametersHolder, SuitabilityQuizViewModel> = { koinScope, params ->
        SuitabilityQuizViewModel(
            params.get<SavedStateHandle>()
        )
}
