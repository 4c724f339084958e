package io.unico.sdk.capture;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AttributeProvider {

    /**
     * @return a key string
     */
    @NotNull
    String name();

    /**
     * @return a map of string attributes
     */
    @NotNull
    Map<String, String> attributes();
}
