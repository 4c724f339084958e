/*
 * Subtype of the raw Transformer type that adds no members.
 */
package io.unico.sdk.capture;

public interface RawTransformer extends Transformer {
}
