package io.unico.sdk.capture;

/**
 * Converts a FocusEvent to a Boolean, so it serves as a yes/no test.
 */
public interface FocusEventPredicate extends Converter<FocusEvent, Boolean> {

}
