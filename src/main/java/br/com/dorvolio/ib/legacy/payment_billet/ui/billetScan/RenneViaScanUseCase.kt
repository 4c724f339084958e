/*
 * Turns a scanned barcode action into a stream of ScanResult states. For either action it emits
 * Loading, then sends the code to one of two service lookups through RequestHandler. It then emits
 * Success or SuccessInsurance when no error is flagged, or Error otherwise. A lost connection or
 * an expired session is passed to a global handler instead, so the collector's last value stays
 * Loading.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan

import app.barcode.ConnectionErrorHandler
import app.state3.StateAction
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import androidx.lifecycle.LiveDataScope
import pix.generatekey.di.PixGenerateKeyServices

class RenneViaScanUseCase(
    private val repository: PixGenerateKeyServices
) : StateAction<BilletScanAction, ScanResult>() {
    /**
     * Each branch emits Loading first and at most one final result after it. The two branches
     * differ only in the service call and the success type.
     */
    override suspend fun execute(collector: LiveDataScope<ScanResult>, action: BilletScanAction) {
        when (action) {
            is BilletScanAction.RenneViaScanAction -> {
                collector.emit(ScanResult.Loading)
                val requestResult = RequestHandler.instance.doRequest(true) {
                    // Codes longer than 46 characters go in the second argument, shorter ones in the first.
                    repository.service.loadBoletoCodigoBarras(
                        if (action.barCode.length <= 46) action.barCode else null,
                        if (action.barCode.length > 46) action.barCode else null
                    )
                }
                // This check runs before the session and error checks. On either early return, no
                // result follows Loading.
                if (requestResult.isNotConnected()) {
                    ConnectionErrorHandler.handle(AppContextHolder.get())
                    return
                }

                if (requestResult.isSessionExpired()) {
                    SessionExpiredHandler.handle(AppContextHolder.get())
                    return
                }

                // Only a hasError equal to false counts as success, and content is then assumed to
                // be non-null. A null content here throws.
                if (requestResult.hasError == false) {
                    collector.emit(ScanResult.Success(requestResult.content!!))
                } else {
                    // A missing title or message becomes empty.
                    collector.emit(
                        ScanResult.Error(
                            title = requestResult.title ?: "",
                            message = requestResult.message ?: ""
                        )
                    )
                    return
                }
            }
            is BilletScanAction.RenneViaInsuranceScanAction -> {
                collector.emit(ScanResult.Loading)
                // The split by length matches the plain scan, so a 48-character code goes only in
                // the second argument.
                val requestResult = RequestHandler.instance.doRequest(true) {
                    repository.service.loadConvenioCodigoBarras(
                        if (action.barCode.length <= 46) action.barCode else null,
                        if (action.barCode.length > 46) action.barCode else null
                    )
                }

                if (requestResult.isNotConnected()) {
                    ConnectionErrorHandler.handle(AppContextHolder.get())
                    return
                }

                if (requestResult.isSessionExpired()) {
                    SessionExpiredHandler.handle(AppContextHolder.get())
                    return
                }

                if (requestResult.hasError == false) {
                    // Insurance lookups use their own success type, so observers can tell the two
                    // responses apart.
                    collector.emit(ScanResult.SuccessInsurance(requestResult.content!!))
                } else {
                    collector.emit(
                        ScanResult.Error(
                            title = requestResult.title ?: "",
                            message = requestResult.message ?: ""
                        )
                    )
                    return
                }
            }
        }
    }
}
