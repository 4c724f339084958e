/*
 * Names a Kotlin one-argument function from FieldError to Boolean, so a lambda can serve as this
 * type.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface FieldErrorPredicate extends Function1<FieldError, Boolean> {

}
