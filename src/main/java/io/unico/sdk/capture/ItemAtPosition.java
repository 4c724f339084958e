/*
 * Final class with no members, so it holds no state or behavior.
 */
package io.unico.sdk.capture;

public final class ItemAtPosition {
}
