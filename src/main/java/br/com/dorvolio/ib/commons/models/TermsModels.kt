/*
 * Turns a possibly null terms response into a request.
 */
package br.com.dorvolio.ib.commons.models

/**
 * A null receiver yields empty product and key.
 */
fun TermsModelResponse?.toRequest(document: String): TermsModelRequest =
    TermsModelRequest(document, this?.product ?: "", this?.key ?: "")
