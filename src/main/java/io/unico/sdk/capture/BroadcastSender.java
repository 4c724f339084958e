package io.unico.sdk.capture;

public interface BroadcastSender extends Operation<BroadcastPayload, Boolean> {
}
