package br.com.dorvolio.ib.commons.models

import androidx.annotation.DrawableRes
import br.com.dorvolio.ib.commons.R

/** A Pix key's type as the server names it, with the text and icon the key lists show. */
enum class PixKeyType(val description: String, @DrawableRes val iconID: Int) {
    CPF("Chave de CPF", R.drawable.ic_cpf_cnpj_pix),
    CNPJ("Chave de CNPJ", R.drawable.ic_cpf_cnpj_pix),
    PHONE("Número de celular", R.drawable.ic_phone_pix),
    EMAIL("E-mail", R.drawable.ic_generate_pix_email),
    EVP("Chave aleatória", R.drawable.ic_generate_pix_random)
}
