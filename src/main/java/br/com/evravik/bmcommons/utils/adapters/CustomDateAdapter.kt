package br.com.evravik.bmcommons.utils.adapters

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal object CustomDateAdapter {
    var dateFormat: SimpleDateFormat? = null
    init {
        val locale =  Locale("pt","BR")
        // Formato de data usado no Json
        dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    }


    /**
    * Função requerida por [moshi] para fazer o parser da data
    * Ela passa pelo synchronized pois o dateFormat não é thread safe, então precisamos evitar executar dois parseres ao mesmo tempo
    */
    @ToJson
    @Synchronized
    fun dateToJson(d: Date?): String? {
        return dateFormat?.format(d)
    }
    /**
    * Função requerida por [moshi] para conversão do json para a data
    * @param s Data lida do Json
    */
    @FromJson
    @Synchronized
    @Throws(ParseException::class)
    fun dateToJson(s: String?): Date? {
        return dateFormat?.parse(s)
    }
}
