/*
 * Transformer that maps a list of result items to a Boolean.
 */
package io.unico.sdk.capture;

import java.util.List;

public interface ResultItemsValidator extends Transformer<List<? extends ResultItem>, Boolean> {
}
