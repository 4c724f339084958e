/*
 * Names a raw, untyped Kotlin single-argument function type as its own interface.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface GenericOperation
extends Function1 {
}
