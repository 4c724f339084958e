/*
 * Declares no members beyond those it inherits from BaseComponent.
 */
package io.unico.sdk.capture;

public interface OverscrollFooter extends BaseComponent {
}
