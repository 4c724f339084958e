/*
 * A ValueSource fixed to ChildInfo that adds no members of its own.
 */
package io.unico.sdk.capture;

public interface ChildSource extends ValueSource<ChildInfo> {
}
