package io.unico.sdk.capture;

public interface GenericOperation
extends Operation {
}
