/*
 * Gson-mapped container for the queued AppsFlyer events, stored under the "listEvents" key.
 */
package br.com.evravik.bmanalytics.core.appsflyer

import com.google.gson.annotations.SerializedName

data class BMAppsFlyer(
        @SerializedName("listEvents")
        val listEvents: MutableList<BMAppsFlyerEvent> = arrayListOf()
)
