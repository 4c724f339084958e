/*
 * Declares a single boolean query, iAcessoBioSelfie, for implementers to answer.
 */
package io.unico.sdk.capture;

public interface BioSelfieCheck {

    boolean iAcessoBioSelfie();
}
