/*
 * Holds a set of nullable integer counters that Gson fills from JSON and writes back out, with no
 * logic of its own. Each property's @SerializedName key matches its Kotlin name, so renaming a
 * property does not change the JSON key it maps to. Any key missing from the input leaves its
 * counter null, which callers must tell apart from a reported 0. With Gson's default settings,
 * null counters are left out when serializing, so Statistics() becomes {} and
 * Statistics(keySettlementsD3 = 2) becomes {"keySettlementsD3":2}.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class Statistics(
        @SerializedName("keyReportedAmlCFTD3")
        val keyReportedAmlCFTD3: Int? = null,
        @SerializedName("ownerReportedAmlCFTD30")
        val ownerReportedAmlCFTD30: Int? = null,
        @SerializedName("keyConfirmedAmlCftM6")
        val keyConfirmedAmlCftM6: Int? = null,
        @SerializedName("keyConfirmedFraudsD3")
        val keyConfirmedFraudsD3: Int? = null,
        @SerializedName("accountSettlementsM6")
        val accountSettlementsM6: Int? = null,
        @SerializedName("keySettlementsD3")
        val keySettlementsD3: Int? = null,
        @SerializedName("accountConfirmedFraudsD3")
        val accountConfirmedFraudsD3: Int? = null,
        @SerializedName("ownerSettlementsM6")
        val ownerSettlementsM6: Int? = null,
        @SerializedName("accountReportedFradusD30")
        val accountReportedFradusD30: Int? = null,
        @SerializedName("keySettlementsD30")
        val keySettlementsD30: Int? = null,
        @SerializedName("accountReportedFradusM6")
        val accountReportedFradusM6: Int? = null,
        @SerializedName("ownerConfirmedAmlCftD30")
        val ownerConfirmedAmlCftD30: Int? = null,
        @SerializedName("accountConfirmedAmlCftD30")
        val accountConfirmedAmlCftD30: Int? = null,
        @SerializedName("ownerConfirmedAmlCftM6")
        val ownerConfirmedAmlCftM6: Int? = null,
        @SerializedName("accountConfirmedAmlCftM6")
        val accountConfirmedAmlCftM6: Int? = null,
        @SerializedName("keyReportedFradusD3")
        val keyReportedFradusD3: Int? = null,
        @SerializedName("keyReportedAmlCFTD30")
        val keyReportedAmlCFTD30: Int? = null,
        @SerializedName("keyConfirmedAmlCftD3")
        val keyConfirmedAmlCftD3: Int? = null,
        @SerializedName("ownerReportedAmlCFTD3")
        val ownerReportedAmlCFTD3: Int? = null,
        @SerializedName("ownerConfirmedFraudsD3")
        val ownerConfirmedFraudsD3: Int? = null,
        @SerializedName("ownerReportedFradusD30")
        val ownerReportedFradusD30: Int? = null,
        @SerializedName("accountReportedAmlCFTD30")
        val accountReportedAmlCFTD30: Int? = null,
        @SerializedName("keyConfirmedFraudsM6")
        val keyConfirmedFraudsM6: Int? = null,
        @SerializedName("accountSettlementsD3")
        val accountSettlementsD3: Int? = null,
        @SerializedName("ownerReportedFradusD3")
        val ownerReportedFradusD3: Int? = null,
        @SerializedName("accountReportedAmlCFTM6")
        val accountReportedAmlCFTM6: Int? = null,
        @SerializedName("keySettlementsM6")
        val keySettlementsM6: Int? = null,
        @SerializedName("keyConfirmedFraudsD30")
        val keyConfirmedFraudsD30: Int? = null,
        @SerializedName("accountSettlementsD30")
        val accountSettlementsD30: Int? = null,
        @SerializedName("ownerConfirmedFraudsD30")
        val ownerConfirmedFraudsD30: Int? = null,
        @SerializedName("ownerSettlementsD3")
        val ownerSettlementsD3: Int? = null,
        @SerializedName("accountConfirmedAmlCftD3")
        val accountConfirmedAmlCftD3: Int? = null,
        @SerializedName("ownerSettlementsD30")
        val ownerSettlementsD30: Int? = null,
        @SerializedName("keyReportedFradusM6")
        val keyReportedFradusM6: Int? = null,
        @SerializedName("ownerConfirmedFraudsM6")
        val ownerConfirmedFraudsM6: Int? = null,
        @SerializedName("accountConfirmedFraudsM6")
        val accountConfirmedFraudsM6: Int? = null,
        @SerializedName("keyReportedFradusD30")
        val keyReportedFradusD30: Int? = null,
        @SerializedName("keyConfirmedAmlCftD30")
        val keyConfirmedAmlCftD30: Int? = null,
        @SerializedName("accountReportedFradusD3")
        val accountReportedFradusD3: Int? = null,
        @SerializedName("ownerReportedAmlCFTM6")
        val ownerReportedAmlCFTM6: Int? = null,
        @SerializedName("ownerConfirmedAmlCftD3")
        val ownerConfirmedAmlCftD3: Int? = null,
        @SerializedName("accountConfirmedFraudsD30")
        val accountConfirmedFraudsD30: Int? = null,
        @SerializedName("ownerReportedFradusM6")
        val ownerReportedFradusM6: Int? = null,
        @SerializedName("keyReportedAmlCFTM6")
        val keyReportedAmlCFTM6: Int? = null,
        @SerializedName("accountReportedAmlCFTD3")
        val accountReportedAmlCFTD3: Int? = null
)
