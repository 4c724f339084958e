/*
 * Declares a view model holding a CardApi, with ViewState as its state type.
 */
package app.viewmodel

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

class ServiceViewModel(val service: CardApi) : SingleStateViewModel<ViewState>()
