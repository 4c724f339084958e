/*
 * Marker subtype of the capture component interface that declares no members of its own.
 */
package io.unico.sdk.capture;

public interface DerivedCaptureComponent extends CaptureComponent {
}
