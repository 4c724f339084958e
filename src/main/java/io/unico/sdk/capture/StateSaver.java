package io.unico.sdk.capture;

public interface StateSaver extends Operation<SavedState, Boolean> {
}
