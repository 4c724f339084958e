/*
 * These are the states the CCB screen renders: placeholder, loaded list, per-item download
 * progress and result, and a fatal error.
 */
package br.com.dorvolio.ib.valrovia.ccb

import br.com.dorvolio.ib.commons.models.CcbDocument
import br.com.dorvolio.ib.commons.models.CcbcreditModel

sealed class CcbState {
    /**
     * When both fields are null, the result only clears the item's progress.
     */
    class DownloadResult(val document: CcbDocument? = null, val message: String? = null) : CcbState()
    object LoadingState : CcbState()
    class ErrorState(val message: String) : CcbState()
    object ShimmerState : CcbState()
    class LoadedState(val ccbs : List<CcbcreditModel> ) : CcbState()
}
