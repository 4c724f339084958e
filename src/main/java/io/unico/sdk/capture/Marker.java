/*
 * Declares no members, so implementing it only tags a type.
 */
package io.unico.sdk.capture;

public interface Marker {
}
