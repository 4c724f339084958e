/*
 * A Kotlin one-argument function from String to Boolean.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface HintValidator extends Function1<String, Boolean> {
}
