package app.evnoro

import br.com.evravik.bmcommons.core.SingleStateViewModel

import api.CardApi

/**
 * Holds one CreatePasswordViewModel2 state and exposes the CardApi as service.
 */
class PasswordBottomSheetViewModel(val service: CardApi) : SingleStateViewModel<CreatePasswordViewModel2>()
