package io.unico.sdk.capture

import java.util.Date

/** Reads a response's expiration date and tells how far it is from now. */
interface DateHelper {
    fun parse(text: String): Date?

    fun difference(date: Date): Long
}
