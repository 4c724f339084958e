/*
 * Carries one credit card's details. Gson fills it through the SerializedName keys, and Parcelize
 * lets it travel in Android Bundles and Intents.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only transactions is a var, so its list can be replaced after parsing. flagUrl is the only
 * property that may be null.
 */
@Parcelize
data class CreditCardDetailModel(
    @SerializedName("logoName") val logoName: String,
    @SerializedName("creditLimitNacAvailable") val creditLimitNacAvailable: Double,
    @SerializedName("logoNumber") val logoNumber: String,
    @SerializedName("embossName") val embossName: String,
    @SerializedName("transactions") var transactions: List<TransactionsItem>,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("flagUrl") val flagUrl: String?,
    @SerializedName("logoUrl") val logoUrl: String,
    @SerializedName("expirationDate") val expirationDate: String,
    @SerializedName("last4Digits") val last4Digits: String,
    @SerializedName("status") val status: String,
    @SerializedName("creditLimitNac") val creditLimitNac: Double
) : Parcelable
