package app.evnoro

import br.com.evravik.bmcommons.core.SingleStateViewModel

import api.CardApi
import evnoro.PasswordBottomSheetState

/**
 * Holds one PasswordBottomSheetState and exposes the CardApi as service.
 */
class PasswordBottomSheetViewModel(val service: CardApi) : SingleStateViewModel<PasswordBottomSheetState>()
