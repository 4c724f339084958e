/*
 * A Kotlin one-argument function from SelfieData to Boolean.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface SelfieSuccessCallback extends Function1<SelfieData, Boolean> {
}
