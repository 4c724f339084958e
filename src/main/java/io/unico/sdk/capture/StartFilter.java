package io.unico.sdk.capture;

public interface StartFilter extends Filter<StartEvent, Boolean> {
}
