package io.unico.sdk.capture;

public interface ResultMapper
        extends Transformer<UpdateParams, Result<Boolean>> {
}
