/*
 * A Kotlin one-argument function from SavedState to Boolean.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface StateSaver extends Function1<SavedState, Boolean> {
}
