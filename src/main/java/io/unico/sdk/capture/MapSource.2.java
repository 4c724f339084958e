/*
 * An Operation from String to a list of string-keyed maps.
 */
package io.unico.sdk.capture;

import java.util.List;
import java.util.Map;

public interface MapSource
        extends Operation<String, List<? extends Map<String, ? extends Object>>> {
}
