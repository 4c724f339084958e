/*
 * Converts the two payment lookup responses, insurance and billet, into the shared
 * PaymentModelView. Account fields come from AccountInfo and the rest from the response. The
 * insurance mapper sets isConvenio to true and fills in defaults for missing fields, while the
 * billet mapper sets it to false and passes its fields straight through.
 */
package app.payment.mapper

import app.form.currentDate
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse
import br.com.dorvolio.ib.commons.models.PaymentModelView
import br.com.dorvolio.ib.commons.models.provider.PaymentChangeValueEnabledModel

/**
 * A missing settlementDate becomes currentDate() for movementDate but "n/a" for dueDate, and
 * operationDate keeps the null. entryBilletLine feeds barCode, which is empty if null, and
 * digitableLine, which keeps null. Both originalValue and totalValue take the single value, and
 * company and document fields are left empty.
 */
fun RenneViaInsuranceResponse.mapInsuranceToPaymentModel(accountInfo: AccountInfo): PaymentModelView =
    PaymentModelView(
        userName = accountInfo.userName,
        bankCode = accountInfo.affiliate,
        branchCode = accountInfo.branchCode,
        accountNumber = accountInfo.accountNumber,
        originalValue = value,
        totalValue = value,
        movementDate = settlementDate ?: currentDate(),
        barCode = entryBilletLine ?: "",
        beneficiaryTradingName = assignorName ?: "",
        beneficiaryCompanyName = "",
        cnpjCpfPagador = "",
        payerCompanyName = "",
        discountValue = discountValue,
        taxValue = taxValue,
        fineValue = fineValue,
        titleIdNum = "",
        isConvenio = true,
        nsu = nsuExternal,
        digitableLine = entryBilletLine,
        serviceType = serviceType,
        dueDate = settlementDate ?: "n/a",
        operationDate = settlementDate,
        cnpjOrCPFBeneficiary = null,
        emittingBank = null,
        minValue = valorMinimoCalculado,
        typeValue = typeValue,
        informationChangeValue = PaymentChangeValueEnabledModel(
            typeValue = typeValue,
            permittedChangeValue = indPermiteAlterarValor
        )
    )

/**
 * serviceType and operationDate are empty strings here, and only this mapper sets abatementValue
 * and discounts. As in the insurance mapper, typeValue is used both at the top level and inside
 * the change-value model, next to the response's permission flag.
 */
fun RenneViaResponse.mapBilletToPaymentModel(accountInfo: AccountInfo): PaymentModelView =
    PaymentModelView(
        userName = accountInfo.userName,
        bankCode = accountInfo.affiliate,
        branchCode = accountInfo.branchCode,
        accountNumber = accountInfo.accountNumber,
        originalValue = originalValue,
        totalValue = totalValue,
        movementDate = movementDate,
        barCode = barCode,
        beneficiaryTradingName = beneficiaryTradingName,
        beneficiaryCompanyName = beneficiaryCompanyName,
        cnpjCpfPagador = cnpjCpfPagador,
        payerCompanyName = payerCompanyName,
        discountValue = discountValue,
        abatementValue = valorAbatimento,
        taxValue = taxValue,
        fineValue = fineValue,
        titleIdNum = titleIdNum,
        isConvenio = false,
        nsu = nsu,
        digitableLine = digitableLine,
        serviceType = "",
        dueDate = dueDate,
        operationDate = "",
        cnpjOrCPFBeneficiary = cnpjCpfBeneficiario,
        emittingBank = emittingBank,
        minValue = valorMinimoCalculado,
        typeValue = typeValue,
        informationChangeValue = PaymentChangeValueEnabledModel(
            typeValue = typeValue,
            permittedChangeValue = permitChangeValue
        ),
        discounts = discounts
    )
