package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface Mapper<P, R> {
    @Nullable
    R map(@Nullable P input);
}
