package br.com.dorvolio.ib.investments

import profile.ProfileCombiner
import profile.ProfileViewModel

/**
 * Takes ProfileCombiner rather than Services as its only constructor argument.
 */
val ProfileViewModelDefinition:Function2<z30.a_2, w30.a_2, ProfileViewModel> = { koinScope, params ->
        ProfileViewModel(
            koinScope.b(ProfileCombiner::class, null, null)
        )
}
