/*
 * A Transformer from UpdateParams to a Kotlin Result of Boolean.
 */
package io.unico.sdk.capture;

import kotlin.Result;

public interface ResultMapper
        extends Transformer<UpdateParams, Result<Boolean>> {
}
