/*
 * Holds a QR code Pix load response that Gson fills from JSON, with each @SerializedName matching
 * the property's own name. Every property is nullable and defaults to null, so a key missing from
 * the payload leaves its property null rather than failing. Amounts are Doubles, dates are kept as
 * raw strings, and statistics is a nested Statistics object that Gson parses recursively. As a
 * data class it keeps the generated equals, hashCode and copy over all properties, and overrides
 * only toString.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Since every constructor parameter has a default, Kotlin also emits a no-argument constructor on
 * the JVM, which Gson can call before setting the fields present in the JSON.
 */
data class QrCodeLoadPixReponse(
    @SerializedName("dueDateCalender") val dueDateCalender: String? = null,
    @SerializedName("creationDateCalender") val creationDateCalender: String? = null,
    @SerializedName("fineValue") val fineValue: Double? = null,
    @SerializedName("psp") val psp: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("branch") val branch: String? = null,
    @SerializedName("recebedorNome") val recebedorNome: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("receiveAfterDueDate") val receiveAfterDueDate: Boolean? = null,
    @SerializedName("identification") val identification: String? = null,
    @SerializedName("personType") val personType: String? = null,
    @SerializedName("finalValue") val finalValue: Double? = null,
    @SerializedName("keyType") val keyType: String? = null,
    @SerializedName("openingDate") val openingDate: String? = null,
    @SerializedName("reinvidicationOpenSince") val reinvidicationOpenSince: String? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("recebedorCidade") val recebedorCidade: String? = null,
    @SerializedName("info") val info: String? = null,
    @SerializedName("keyOwnershipDate") val keyOwnershipDate: String? = null,
    @SerializedName("codIspb") val codIspb: String? = null,
    @SerializedName("interestValue") val interestValue: Double? = null,
    @SerializedName("taxIdNumber") val taxIdNumber: String? = null,
    @SerializedName("allowValueUpdate") val allowValueUpdate: Boolean? = null,
    @SerializedName("accountType") val accountType: String? = null,
    @SerializedName("expireCalender") val expireCalender: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("creationDate") val creationDate: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("endToEnd") val endToEnd: String? = null,
    @SerializedName("presentationCalender") val presentationCalender: String? = null,
    @SerializedName("discountValue") val discountValue: Double? = null,
    @SerializedName("statistics") val statistics: Statistics? = null
) {
    // Writes every property in declaration order as name=value, the same shape as the generated
    // data class string. A null prints as "null", and statistics shows through
    // Statistics.toString. A property added to the constructor must also be added here by hand, or
    // it will not appear in the output.
    override fun toString(): String {
        return "QrCodeLoadPixReponse(dueDateCalender=$dueDateCalender, creationDateCalender=$creationDateCalender, fineValue=$fineValue, psp=$psp, type=$type, branch=$branch, recebedorNome=$recebedorNome, reference=$reference, receiveAfterDueDate=$receiveAfterDueDate, identification=$identification, personType=$personType, finalValue=$finalValue, keyType=$keyType, openingDate=$openingDate, reinvidicationOpenSince=$reinvidicationOpenSince, value=$value, key=$key, recebedorCidade=$recebedorCidade, info=$info, keyOwnershipDate=$keyOwnershipDate, codIspb=$codIspb, interestValue=$interestValue, taxIdNumber=$taxIdNumber, allowValueUpdate=$allowValueUpdate, accountType=$accountType, expireCalender=$expireCalender, accountNumber=$accountNumber, creationDate=$creationDate, name=$name, endToEnd=$endToEnd, presentationCalender=$presentationCalender, discountValue=$discountValue, statistics=$statistics)"
    }
}
