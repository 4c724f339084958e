package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface TextHolder {
    @Nullable
    public String getText();

    public void setText(@Nullable String text);
}
