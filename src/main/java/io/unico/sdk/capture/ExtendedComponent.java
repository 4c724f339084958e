/*
 * Subtype of BaseComponent that declares no members of its own.
 */
package io.unico.sdk.capture;

public interface ExtendedComponent extends BaseComponent {
}
