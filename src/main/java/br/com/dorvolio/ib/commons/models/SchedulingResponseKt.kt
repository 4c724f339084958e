@file:JvmName("SchedulingResponseKt")

package br.com.dorvolio.ib.commons.models

import java.math.BigDecimal

/**
 * A null string becomes "" and a null value becomes zero, while paymentType goes to
 * SchedulingType.of unchanged, even when null.
 */
fun br.com.dorvolio.ib.commons.models.SchedulingResponse.toModel(): SchedulingModel = SchedulingModel(
    protocolNumber = nsu.orEmpty(),
    nature = nature.orEmpty(),
    dateSchedulingPayment = launchDate.orEmpty(),
    destination = description.orEmpty(),
    dateSchedulingCreate = registryDate.orEmpty(),
    dateScheduling = dateOperation.orEmpty(),
    value = value ?: BigDecimal.valueOf(0),
    schedulingName = historicalComplement.orEmpty(),
    schedulingPayment = SchedulingModel.SchedulingType.of(paymentType)
)
