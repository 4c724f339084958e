package io.unico.sdk.capture;

/**
 * Converts a FieldError to a Boolean, so it serves as a yes/no test.
 */
public interface FieldErrorPredicate extends Converter<FieldError, Boolean> {

}
