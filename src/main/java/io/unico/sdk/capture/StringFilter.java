package io.unico.sdk.capture;

public interface StringFilter extends Filter<String, Boolean> {
}
