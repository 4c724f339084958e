/*
 * Koin definition that creates ProfileViewModel from the ProfileCombiner resolved in the scope
 * without a qualifier. The parameters are ignored.
 */
package br.com.dorvolio.ib.investments

import profile.ProfileCombiner
import profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ProfileViewModelDefinition:Function2<Scope, ParametersHolder, ProfileViewModel> = { koinScope, params ->
        ProfileViewModel(
            koinScope.get(ProfileCombiner::class, null, null)
        )
}
