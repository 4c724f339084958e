package br.com.evravik.bmbankcards.network;

import br.com.evravik.bmcommons.models.ErrorResponse;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps ErrorResponse readable at runtime for Gson to deserialize into.
 */
public final class ErrorResponseTypeToken extends TypeToken<ErrorResponse> {

}
