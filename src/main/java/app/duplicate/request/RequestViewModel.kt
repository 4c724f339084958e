package app.duplicate.request

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/**
 * The fetchAddress and debitCard extensions emit their progress and results through this model.
 */
class RequestViewModel(val service: CardApi) : SingleStateViewModel<RequestState>()
