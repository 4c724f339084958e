package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import profile.ProfileRepositoryImpl

/**
 * Builds a ProfileRepositoryImpl, not a view model, from Services only.
 */
val ServicesSingleDefinition:Function2<z30.a_2, w30.a_2, ProfileRepositoryImpl> = { koinScope, params ->
        ProfileRepositoryImpl(
            koinScope.b(Services::class, null, null)
        )
}
