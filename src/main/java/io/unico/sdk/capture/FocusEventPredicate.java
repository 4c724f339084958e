/*
 * Names a Kotlin one-argument function from FocusEvent to Boolean, so a lambda can serve as this
 * type.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface FocusEventPredicate extends Function1<FocusEvent, Boolean> {

}
