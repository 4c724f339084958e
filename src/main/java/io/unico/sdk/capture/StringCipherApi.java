/*
 * Encrypts a String and decrypts a byte array with an optional callback; both methods may return
 * null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringCipherApi {
    @Nullable
    public String encrypt(@NotNull String message);
    @Nullable
    public String decrypt(@NotNull byte[] encrypted, @Nullable CipherCallback callback);
}
