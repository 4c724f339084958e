/*
 * Sends the cancellation request that matches a scheduled item's payment type and returns the
 * service's Retrofit response as is, with no checks or mapping. TED and internal transfers send
 * the item's NSU and operation date. DOC and every other type also send the account's affiliate
 * and branch code from SchedulingContext.
 */
package scheduling2

import android.content.res.Resources

import br.com.dorvolio.ib.commons.models.CancelDocTransfer
import br.com.dorvolio.ib.commons.models.CancelPayment
import br.com.dorvolio.ib.commons.models.CancelTransferModel
import br.com.dorvolio.ib.commons.models.SchedulingModel

import retrofit2.Response

suspend fun cancelPayment(
    model: SchedulingModel,
    context: SchedulingContext,
    resources: Resources
): Response<*>? {
    // TITLES, AGREEMENT and any type without its own branch build the same CancelPayment. Its
    // description comes from resources.getString, so paymentType.description holds a string
    // resource id.
    return when (model.paymentType) {
        // TED and internal transfers send the same CancelTransferModel with the fixed "api" value;
        // only the service method differs.
        SchedulingModel.SchedulingType.TED -> context.services.cancelTransferTED(
            CancelTransferModel(
                model.nsu,
                "api",
                model.dateOperation
            )
        )

        SchedulingModel.SchedulingType.DOC -> context.services.cancelTransferDOC(
            CancelDocTransfer(
                context.accountInfo.affiliate,
                context.accountInfo.branchCode,
                model.nsu
            )
        )

        SchedulingModel.SchedulingType.TRANSFER_CC_CC -> context.services.cancelInternalTransfer(
            CancelTransferModel(
                model.nsu,
                "api",
                model.dateOperation
            )
        )

        SchedulingModel.SchedulingType.TITLES,
        SchedulingModel.SchedulingType.AGREEMENT -> context.services.cancelPayment(
            CancelPayment(
                context.accountInfo.affiliate,
                context.accountInfo.branchCode,
                resources.getString(model.paymentType.description),
                model.nsu,
                "api",
                ""
            )
        )

        else -> context.services.cancelPayment(
            CancelPayment(
                context.accountInfo.affiliate,
                context.accountInfo.branchCode,
                resources.getString(model.paymentType.description),
                model.nsu,
                "api",
                ""
            )
        )
    }
}
