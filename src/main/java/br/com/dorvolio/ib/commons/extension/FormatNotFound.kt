/*
 * Exception type whose default message reports that a date format was not found.
 */
package br.com.dorvolio.ib.commons.extension

class FormatNotFound(message: String = "Formato de Data não encontrado") : Exception(message)
