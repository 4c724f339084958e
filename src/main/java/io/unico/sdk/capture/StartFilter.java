/*
 * Predicate on a StartEvent, as a Kotlin Function1 returning Boolean.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface StartFilter extends Function1<StartEvent, Boolean> {
}
