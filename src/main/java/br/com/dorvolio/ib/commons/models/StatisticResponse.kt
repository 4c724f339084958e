package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each JSON key is repeated exactly as written, so renaming a property leaves the key to match.
 * The spelling and case of the key strings must stay unchanged, since they differ between groups:
 * "AmlCFT" in the reported counts, "AmlCft" in the confirmed ones, and "Fradus" in the reported
 * fraud counts. The 45 fields are every combination of three subjects (key, owner, account), five
 * counters (reported and confirmed fraud, reported and confirmed AML/CFT, settlements) and three
 * windows (D3, D30, M6), so 3 × 5 × 3 = 45. Every field is a non-null Int without a default, so
 * all 45 must be supplied to construct one.
 */
data class StatisticResponse(
    @JsonKey("keyReportedAmlCFTD3")
    val keyReportedAmlCFTD3: Int,
    @JsonKey("ownerReportedAmlCFTD30")
    val ownerReportedAmlCFTD30: Int,
    @JsonKey("keyConfirmedAmlCftM6")
    val keyConfirmedAmlCftM6: Int,
    @JsonKey("keyConfirmedFraudsD3")
    val keyConfirmedFraudsD3: Int,
    @JsonKey("accountSettlementsM6")
    val accountSettlementsM6: Int,
    @JsonKey("keySettlementsD3")
    val keySettlementsD3: Int,
    @JsonKey("accountConfirmedFraudsD3")
    val accountConfirmedFraudsD3: Int,
    @JsonKey("ownerSettlementsM6")
    val ownerSettlementsM6: Int,
    @JsonKey("accountReportedFradusD30")
    val accountReportedFradusD30: Int,
    @JsonKey("keySettlementsD30")
    val keySettlementsD30: Int,
    @JsonKey("accountReportedFradusM6")
    val accountReportedFradusM6: Int,
    @JsonKey("ownerConfirmedAmlCftD30")
    val ownerConfirmedAmlCftD30: Int,
    @JsonKey("accountConfirmedAmlCftD30")
    val accountConfirmedAmlCftD30: Int,
    @JsonKey("ownerConfirmedAmlCftM6")
    val ownerConfirmedAmlCftM6: Int,
    @JsonKey("accountConfirmedAmlCftM6")
    val accountConfirmedAmlCftM6: Int,
    @JsonKey("keyReportedFradusD3")
    val keyReportedFradusD3: Int,
    @JsonKey("keyReportedAmlCFTD30")
    val keyReportedAmlCFTD30: Int,
    @JsonKey("keyConfirmedAmlCftD3")
    val keyConfirmedAmlCftD3: Int,
    @JsonKey("ownerReportedAmlCFTD3")
    val ownerReportedAmlCFTD3: Int,
    @JsonKey("ownerConfirmedFraudsD3")
    val ownerConfirmedFraudsD3: Int,
    @JsonKey("ownerReportedFradusD30")
    val ownerReportedFradusD30: Int,
    @JsonKey("accountReportedAmlCFTD30")
    val accountReportedAmlCFTD30: Int,
    @JsonKey("keyConfirmedFraudsM6")
    val keyConfirmedFraudsM6: Int,
    @JsonKey("accountSettlementsD3")
    val accountSettlementsD3: Int,
    @JsonKey("ownerReportedFradusD3")
    val ownerReportedFradusD3: Int,
    @JsonKey("accountReportedAmlCFTM6")
    val accountReportedAmlCFTM6: Int,
    @JsonKey("keySettlementsM6")
    val keySettlementsM6: Int,
    @JsonKey("keyConfirmedFraudsD30")
    val keyConfirmedFraudsD30: Int,
    @JsonKey("accountSettlementsD30")
    val accountSettlementsD30: Int,
    @JsonKey("ownerConfirmedFraudsD30")
    val ownerConfirmedFraudsD30: Int,
    @JsonKey("ownerSettlementsD3")
    val ownerSettlementsD3: Int,
    @JsonKey("accountConfirmedAmlCftD3")
    val accountConfirmedAmlCftD3: Int,
    @JsonKey("ownerSettlementsD30")
    val ownerSettlementsD30: Int,
    @JsonKey("keyReportedFradusM6")
    val keyReportedFradusM6: Int,
    @JsonKey("ownerConfirmedFraudsM6")
    val ownerConfirmedFraudsM6: Int,
    @JsonKey("accountConfirmedFraudsM6")
    val accountConfirmedFraudsM6: Int,
    @JsonKey("keyReportedFradusD30")
    val keyReportedFradusD30: Int,
    @JsonKey("keyConfirmedAmlCftD30")
    val keyConfirmedAmlCftD30: Int,
    @JsonKey("accountReportedFradusD3")
    val accountReportedFradusD3: Int,
    @JsonKey("ownerReportedAmlCFTM6")
    val ownerReportedAmlCFTM6: Int,
    @JsonKey("ownerConfirmedAmlCftD3")
    val ownerConfirmedAmlCftD3: Int,
    @JsonKey("accountConfirmedFraudsD30")
    val accountConfirmedFraudsD30: Int,
    @JsonKey("ownerReportedFradusM6")
    val ownerReportedFradusM6: Int,
    @JsonKey("keyReportedAmlCFTM6")
    val keyReportedAmlCFTM6: Int,
    @JsonKey("accountReportedAmlCFTD3")
    val accountReportedAmlCFTD3: Int
)
