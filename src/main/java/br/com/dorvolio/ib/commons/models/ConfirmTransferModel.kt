/*
 * Bundles the confirmation screen's display data with the Pix payment body as one Parcelable. Each
 * secondary constructor fills both halves from a single source, so shown and sent values match.
 * The sources are a QR code response, or payer details with an amount. Sender branch and account
 * always come from AccountInfo.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import app.form.formatSignedCurrency
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmTransferModel(
    val viewInfo: ConfirmTransferViewInfo,
    val requestBody: PixPaymentInfo,
) : Parcelable {


    /**
     * QR path: type stays empty, and response.value must be non-null because the !! on amount
     * throws otherwise. The scanned code is sent as identificacaoQrCode.
     */
    constructor(
        response: QrCodeLoadPixReponse,
        accountInfo: AccountInfo,
        code: String
    ) : this(
        ConfirmTransferViewInfo(
            type = "",
            document = "${response.taxIdNumber}",
            valueOperation = "${response.value?.formatSignedCurrency()}",
            destinationName = "${response.name}",
            destinationBank = "${response.psp}",
            pixCode = "${response.endToEnd}"
        ),
        PixPaymentInfo(
            accountBranch = accountInfo.branchCode,
            accountNumberSender = accountInfo.accountNumber,
            amount = response.value!!,
            creditorTaxidNumber = "${response.taxIdNumber}",
            identificacaoQrCode = code

        )
    )

    /**
     * Key path: type is "CHAVE", and endToEnd fills both pixCode and initialEndtoendId. The
     * request sends taxIdNumberOpen rather than the displayed taxIdNumber.
     */
    constructor(info: PayerInformation, value: Double, accountInfo: AccountInfo) : this(
        ConfirmTransferViewInfo(
            type = "CHAVE",
            document = info.taxIdNumber,
            valueOperation = value.formatSignedCurrency(),
            destinationName = info.name,
            destinationBank = info.PSP,
            pixCode = info.endToEnd,
            destinationBranch = ""

        ),
        PixPaymentInfo(
            accountBranch = accountInfo.branchCode,
            accountNumberSender = accountInfo.accountNumber,
            amount = value,
            creditorTaxidNumber = info.taxIdNumberOpen,
            pixKey = info.key,
            initialEndtoendId = info.endToEnd

        ),

        )
}
