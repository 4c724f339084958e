package io.unico.sdk.capture;

public interface Transformer<P, R> {
    R apply(P p);
}
