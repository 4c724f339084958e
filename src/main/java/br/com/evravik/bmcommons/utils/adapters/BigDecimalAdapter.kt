package br.com.evravik.bmcommons.utils.adapters

import java.math.BigDecimal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapter Para que o [moshi] consiga fazer a conversão para BigDecimal corretamente.
 */
internal object BigDecimalAdapter {
        @FromJson
        fun fromJson(string: String) = BigDecimal(string)

        @ToJson
        fun toJson(value: BigDecimal) = value.toString()
}
