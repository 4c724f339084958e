package br.com.evravik.bmcommons.utils

import com.squareup.moshi.Moshi

/**
 * The bm* modules read and write their stored JSON with the same Moshi that bmnetwork's Retrofit
 * uses.
 */
object JsonConverterUtils {
    val moshi: Moshi
        get() = br.com.evravik.bmnetwork.network.moshi
}
