package visualizepassword

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/** The view-password screen's view model: holds its state and the card API. */
class VisualizePasswordViewModel(val service: CardApi) : SingleStateViewModel<VisualizePasswordState>()
