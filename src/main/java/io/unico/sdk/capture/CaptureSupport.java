/*
 * A final class with no members, so it carries no state or behavior.
 */
package io.unico.sdk.capture;

public final class CaptureSupport {
}
