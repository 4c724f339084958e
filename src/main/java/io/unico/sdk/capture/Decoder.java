/*
 * Names a Kotlin function type that takes a ConverterInput and returns any Object.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface Decoder extends Function1<ConverterInput, Object> {
}
