package io.unico.sdk.capture;

public interface RequestCheckOperation
extends Operation<CheckRequest, Boolean> {
}
