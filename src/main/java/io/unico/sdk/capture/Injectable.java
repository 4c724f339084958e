/*
 * Contract with one method, inject, taking no arguments and returning nothing.
 */
package io.unico.sdk.capture;

public interface Injectable {
    void inject();
}
