/*
 * Maps a SchedulingReceiptResponse to a SchedulingReceiptModel, copying type and turning each
 * payer and beneficiary item into an item model in order.
 */
@file:JvmName("SchedulingReceiptResponseKt")

package br.com.dorvolio.ib.commons.models

fun SchedulingReceiptResponse.toModel() = SchedulingReceiptModel(
    type,
    payer.map {
        SchedulingReceiptModel.SchedulingReceiptItemModel(it.label, it.value, it.type)
    },
    beneficiary.map {
        SchedulingReceiptModel.SchedulingReceiptItemModel(it.label, it.value, it.type)
    },
)
