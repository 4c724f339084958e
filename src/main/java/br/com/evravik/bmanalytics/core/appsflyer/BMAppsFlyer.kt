package br.com.evravik.bmanalytics.core.appsflyer

import iv.b_2

/**
 * Events collected here are sent and then cleared by BMAppsFlyerWorkManager; defaults to an empty
 * list.
 */
data class BMAppsFlyer(
        @b_2("listEvents")
        val listEvents: MutableList<BMAppsFlyerEvent> = arrayListOf()
)
