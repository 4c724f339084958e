/*
 * Names a Kotlin function that maps a CheckRequest to a Boolean result.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface RequestCheckOperation
extends Function1<CheckRequest, Boolean> {
}
