/*
 * Value source narrowed to maps from strings to values of any type.
 */
package io.unico.sdk.capture;

import java.util.Map;

public interface MapSource extends ValueSource<Map<String, ? extends Object>> {
}
