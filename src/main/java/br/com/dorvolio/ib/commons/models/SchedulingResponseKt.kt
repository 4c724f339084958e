/*
 * Maps a nullable scheduling response onto SchedulingModel; the JVM class is named
 * SchedulingResponseKt.
 */
@file:JvmName("SchedulingResponseKt")

package br.com.dorvolio.ib.commons.models

import java.math.BigDecimal

/**
 * Each missing string becomes empty and a missing amount becomes zero. The raw payment type,
 * possibly null, goes to SchedulingType.of as it is.
 */
fun br.com.dorvolio.ib.commons.models.SchedulingResponse.toModel(): SchedulingModel = SchedulingModel(
    nsu = nsu.orEmpty(),
    nature = nature.orEmpty(),
    launchDate = launchDate.orEmpty(),
    description = description.orEmpty(),
    registryDate = registryDate.orEmpty(),
    dateOperation = dateOperation.orEmpty(),
    value = value ?: BigDecimal.valueOf(0),
    historicalComplement = historicalComplement.orEmpty(),
    paymentType = SchedulingModel.SchedulingType.of(paymentType)
)
