/*
 * Declares an empty interface with no methods or constants of its own.
 */
package io.unico.sdk.capture;

public interface AutoFitTextureView {

}
