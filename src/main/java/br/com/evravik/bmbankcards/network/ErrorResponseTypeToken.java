/*
 * Subclassing TypeToken keeps ErrorResponse as a runtime type that Gson can deserialize into.
 */
package br.com.evravik.bmbankcards.network;

import br.com.dorvolio.ib.commons.models.ApiError.ErrorResponse;

import com.google.gson.reflect.TypeToken;

public final class ErrorResponseTypeToken extends TypeToken<ErrorResponse> {

}
