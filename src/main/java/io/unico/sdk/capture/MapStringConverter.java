/*
 * Kotlin Function1 that turns a string-keyed map into a String.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public interface MapStringConverter extends Function1<Map<String, ? extends Object>, String> {
}
