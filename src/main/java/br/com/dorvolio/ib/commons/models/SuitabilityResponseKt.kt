/*
 * Maps the response onto SuitabilityModel; JvmName sets the class name Java callers see.
 */
@file:JvmName("SuitabilityResponseKt")

package br.com.dorvolio.ib.commons.models

fun SuitabilityResponse.toModel() =
    SuitabilityModel(dateValidityOf, dateValidityUntil)
