/*
 * One queued AppsFlyer event: its name and a mutable parameter map, both Gson-mapped.
 */
package br.com.evravik.bmanalytics.core.appsflyer

import com.google.gson.annotations.SerializedName

data class BMAppsFlyerEvent(
        @SerializedName("name")
        val name: String,
        @SerializedName("values")
        var values: MutableMap<String, Any> = mutableMapOf()
)
