package io.unico.sdk.capture;

public interface HintValidator extends Operation<String, Boolean> {
}
