package io.unico.sdk.capture;

public interface SelfieSuccessCallback extends Operation<SelfieData, Boolean> {
}
