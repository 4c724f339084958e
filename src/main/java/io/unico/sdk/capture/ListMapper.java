/*
 * An Evaluator from a list of strings to Boolean, with no members added.
 */
package io.unico.sdk.capture;

import java.util.List;

public interface ListMapper extends Evaluator<List<? extends String>, Boolean> {
}
