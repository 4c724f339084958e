/*
 * Gson fills this class from a QR-code Pix payment response, with each property taking the JSON
 * key named in its @SerializedName, and erros holding ErrosItem entries.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PixPaymentQrCodeResponse(
    @SerializedName("paymentOrderID")
    val paymentOrderID: Int,
    @SerializedName("endToEnd")
    val endToEnd: String,
    @SerializedName("paymentOrderStatus")
    val paymentOrderStatus: String,
    @SerializedName("paymentOrderInfo")
    val paymentOrderInfo: String,
    @SerializedName("erros")
    val erros: List<ErrosItem>,
    @SerializedName("idComprovante")
    val idComprovante: String,
)
