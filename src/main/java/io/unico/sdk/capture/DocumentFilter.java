/*
 * Predicate over a list of DocumentType values, as a Kotlin Function1 returning Boolean.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

import java.util.List;

public interface DocumentFilter extends Function1<List<? extends DocumentType>, Boolean> {
}
