/*
 * Exception holding only the given message, with no extra fields or behaviour.
 */
package br.com.evravik.bmcommons.extensions

class FormatNotFound(message: String) : Exception(message)
