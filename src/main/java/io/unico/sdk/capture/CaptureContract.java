package io.unico.sdk.capture;

public interface CaptureContract extends BaseContract {
}
