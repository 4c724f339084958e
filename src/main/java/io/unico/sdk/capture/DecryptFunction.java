/*
 * Adds no members; fixes Transform's type arguments to Boolean and EncryptedBytes.
 */
package io.unico.sdk.capture;

public interface DecryptFunction extends Transform<Boolean, EncryptedBytes> {
}
