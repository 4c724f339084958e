/*
 * Declares a factory for non-null ResultState objects. The nested Default builds a new ResultState
 * on every call.
 */
package io.unico.sdk.capture;

import results.ResultState;

import org.jetbrains.annotations.NotNull;

public interface ResultFactory {

    @NotNull
    ResultState create();

    final class Default implements ResultFactory {
        @Override
        @NotNull
        public ResultState create() {
            return new ResultState();
        }
    }
}
