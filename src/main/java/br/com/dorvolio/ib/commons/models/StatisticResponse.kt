/*
 * Holds integer counters read from a JSON statistics payload, with each property bound to its JSON
 * key through Gson's SerializedName annotation. The names combine a subject prefix (key, owner or
 * account), a category (reported or confirmed frauds, reported or confirmed AmlCFT, settlements)
 * and a window suffix (D3, D30 or M6). The class only carries values and does no computation or
 * validation.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each value by the annotation string, not by the Kotlin property name, so a property
 * can be renamed freely but editing an annotation changes which JSON key fills it. The match is
 * case-sensitive: the payload must spell "keyReportedAmlCFTD3" with CFT in capitals but
 * "keyConfirmedAmlCftM6" in mixed case, and the "Fradus" keys exactly as written. The class has no
 * no-argument constructor, so Gson creates it without calling the Kotlin constructor. A key
 * missing from the JSON therefore leaves its Int at 0 rather than failing. For example, a body
 * with only keySettlementsD3 set to 5 yields 5 there and 0 in every other property.
 */
data class StatisticResponse(
    @SerializedName("keyReportedAmlCFTD3")
    val keyReportedAmlCFTD3: Int,
    @SerializedName("ownerReportedAmlCFTD30")
    val ownerReportedAmlCFTD30: Int,
    @SerializedName("keyConfirmedAmlCftM6")
    val keyConfirmedAmlCftM6: Int,
    @SerializedName("keyConfirmedFraudsD3")
    val keyConfirmedFraudsD3: Int,
    @SerializedName("accountSettlementsM6")
    val accountSettlementsM6: Int,
    @SerializedName("keySettlementsD3")
    val keySettlementsD3: Int,
    @SerializedName("accountConfirmedFraudsD3")
    val accountConfirmedFraudsD3: Int,
    @SerializedName("ownerSettlementsM6")
    val ownerSettlementsM6: Int,
    @SerializedName("accountReportedFradusD30")
    val accountReportedFradusD30: Int,
    @SerializedName("keySettlementsD30")
    val keySettlementsD30: Int,
    @SerializedName("accountReportedFradusM6")
    val accountReportedFradusM6: Int,
    @SerializedName("ownerConfirmedAmlCftD30")
    val ownerConfirmedAmlCftD30: Int,
    @SerializedName("accountConfirmedAmlCftD30")
    val accountConfirmedAmlCftD30: Int,
    @SerializedName("ownerConfirmedAmlCftM6")
    val ownerConfirmedAmlCftM6: Int,
    @SerializedName("accountConfirmedAmlCftM6")
    val accountConfirmedAmlCftM6: Int,
    @SerializedName("keyReportedFradusD3")
    val keyReportedFradusD3: Int,
    @SerializedName("keyReportedAmlCFTD30")
    val keyReportedAmlCFTD30: Int,
    @SerializedName("keyConfirmedAmlCftD3")
    val keyConfirmedAmlCftD3: Int,
    @SerializedName("ownerReportedAmlCFTD3")
    val ownerReportedAmlCFTD3: Int,
    @SerializedName("ownerConfirmedFraudsD3")
    val ownerConfirmedFraudsD3: Int,
    @SerializedName("ownerReportedFradusD30")
    val ownerReportedFradusD30: Int,
    @SerializedName("accountReportedAmlCFTD30")
    val accountReportedAmlCFTD30: Int,
    @SerializedName("keyConfirmedFraudsM6")
    val keyConfirmedFraudsM6: Int,
    @SerializedName("accountSettlementsD3")
    val accountSettlementsD3: Int,
    @SerializedName("ownerReportedFradusD3")
    val ownerReportedFradusD3: Int,
    @SerializedName("accountReportedAmlCFTM6")
    val accountReportedAmlCFTM6: Int,
    @SerializedName("keySettlementsM6")
    val keySettlementsM6: Int,
    @SerializedName("keyConfirmedFraudsD30")
    val keyConfirmedFraudsD30: Int,
    @SerializedName("accountSettlementsD30")
    val accountSettlementsD30: Int,
    @SerializedName("ownerConfirmedFraudsD30")
    val ownerConfirmedFraudsD30: Int,
    @SerializedName("ownerSettlementsD3")
    val ownerSettlementsD3: Int,
    @SerializedName("accountConfirmedAmlCftD3")
    val accountConfirmedAmlCftD3: Int,
    @SerializedName("ownerSettlementsD30")
    val ownerSettlementsD30: Int,
    @SerializedName("keyReportedFradusM6")
    val keyReportedFradusM6: Int,
    @SerializedName("ownerConfirmedFraudsM6")
    val ownerConfirmedFraudsM6: Int,
    @SerializedName("accountConfirmedFraudsM6")
    val accountConfirmedFraudsM6: Int,
    @SerializedName("keyReportedFradusD30")
    val keyReportedFradusD30: Int,
    @SerializedName("keyConfirmedAmlCftD30")
    val keyConfirmedAmlCftD30: Int,
    @SerializedName("accountReportedFradusD3")
    val accountReportedFradusD3: Int,
    @SerializedName("ownerReportedAmlCFTM6")
    val ownerReportedAmlCFTM6: Int,
    @SerializedName("ownerConfirmedAmlCftD3")
    val ownerConfirmedAmlCftD3: Int,
    @SerializedName("accountConfirmedFraudsD30")
    val accountConfirmedFraudsD30: Int,
    @SerializedName("ownerReportedFradusM6")
    val ownerReportedFradusM6: Int,
    @SerializedName("keyReportedAmlCFTM6")
    val keyReportedAmlCFTM6: Int,
    @SerializedName("accountReportedAmlCFTD3")
    val accountReportedAmlCFTD3: Int
)
