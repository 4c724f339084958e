package br.com.evravik.bmanalytics.core.appsflyer

import iv.b_2

/**
 * values is mutable because the worker fills in defaults in place before sending.
 */
data class BMAppsFlyerEvent(
        @b_2("name")
        val name: String,
        @b_2("values")
        var values: MutableMap<String, Any> = mutableMapOf()
)
