/*
 * Validation helper for registration requests, exposed to Java under an explicit class name.
 */
@file:JvmName("VehicleRegisterModelRequestKt")

package br.com.dorvolio.ib.commons.models

/**
 * Returns true only when all five fields are non-blank and renavam holds digits only.
 */
fun VehicleRegisterModelRequest.isValid() : Boolean {
    return this.cpf.isNotBlank() && this.nickname.isNotBlank()
            && this.plaque.isNotBlank() && this.renavam.isNotBlank() &&  Regex("^[0-9]+$").matches(this.renavam) && this.uf.isNotBlank()
}
