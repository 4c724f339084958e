package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

data class EpvInfoRequest(
    @b_2("cpfCnpj")
    val document: String,
    @b_2("dataNascimento")
    val birthdate: String,
    @b_2("celular")
    val cellphone: String,
    @b_2("email")
    val email: String,
    @b_2("renda")
    val income: BigDecimal
) {

  companion object {

  }
}
