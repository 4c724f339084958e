/*
 * Takes a long position to set and a no-argument release call.
 */
package io.unico.sdk.capture;

public interface Positioned {
    void setPosition(long position);

    void release();
}
