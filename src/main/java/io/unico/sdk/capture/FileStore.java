/*
 * Abstracts finding a named file inside a directory and writing string content to it; write may
 * fail with IOException.
 */
package io.unico.sdk.capture;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface FileStore {
    @NotNull
    public File resolve(@NotNull File directory, @NotNull String name);

    public void write(@NotNull File file, @NotNull String content) throws IOException;
}
