/*
 * Declares a single validity check.
 */
package io.unico.sdk.capture;

public interface Validator {
    boolean isValid();
}
