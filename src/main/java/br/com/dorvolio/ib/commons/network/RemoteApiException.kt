/*
 * I/O exception carrying an HTTP status code, as built by toRemoteApiException.
 */
package br.com.dorvolio.ib.commons.network

import java.io.IOException

class RemoteApiException(val statusCode: Int, message: String) : IOException(message)
