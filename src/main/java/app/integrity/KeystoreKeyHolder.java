package app.integrity;

import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aheaditec.talsec.security.SecurityCheckException;

import strings.StringDecoder;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores and loads a secret key under the descriptor's alias. Subclasses decide through
 * checkKeyUsable whether a loaded key can be used.
 */
public abstract class KeystoreKeyHolder implements SecurityProbe {
    public static class KeyDescriptor {
        public final String alias;
        public final String algorithm;

        public KeyDescriptor(@NonNull String secretKey, @NonNull String keyAlgorithm) {
            this.alias = secretKey;
            this.algorithm = keyAlgorithm;
        }
    }

    public final KeyDescriptor keyDescriptor;
    public final KeyStore keyStore;

    static {
        StringDecoder.decode(StringDecoder.unhex("5234E218E97AA56821E0AD645F0F74"));
    }

    public KeystoreKeyHolder(@NonNull KeyDescriptor keyDescription, @NonNull KeyStore keyStore) {
        this.keyDescriptor=keyDescription;
        // Rejects a key store from any other provider with IllegalArgumentException before the
        // field is set.
        if(!StringDecoder.decode(StringDecoder.unhex("5234E218E97AA56821E0AD645F0F74")).equals(keyStore.getProvider().getName()))
            throw new IllegalArgumentException(StringDecoder.decode(StringDecoder.unhex("433BF519E377E1562AEA8B604012636E856CD271B731A0E9E63A28")));
        this.keyStore=keyStore;

    }

    @NonNull
    public final SecurityCheckException wrapGenericError(@Nullable Exception cause) {
        return new SecurityCheckException(-7778, StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D")), cause);
    }

    /**
     * Stores a secret key entry under the descriptor's alias, protected with the checker's block modes and paddings.
     *
     * @throws SecurityCheckException if the key store rejects the entry.
     */
    public final void storeKey() throws SecurityCheckException {
        new Date();
        // The cast requires every subclass that calls storeKey to be a KeyInfoChecker with
        // non-null params. Otherwise it throws.
        KeyInfoChecker checker = (KeyInfoChecker) this;
        Objects.requireNonNull(checker.params);
        byte[] keyBytes = new byte[16];
        String algorithm = checker.params.algorithm;
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
        KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(keySpec);
        Objects.requireNonNull(checker.params);
        KeyProtection protection = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
                // Could be used to override the system's default block modes and encryption
                // paddings that are used to treat user inputs.
                .setBlockModes(checker.params.keyAlgorithm)
                .setEncryptionPaddings(checker.params.blockMode)

                .setUserAuthenticationRequired(false)

                // Optional property when setUserAuthenticationRequired is set to true.
                // When set to -1, the user must authenticate for every use of the key.
                // When set to a positive value, the user needs to authenticate only
                // once within that time period.
                .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)


                .build();

        try {
            // A KeyStoreException here becomes a -7772 error, like every other buildError result.
            keyStore.setEntry(this.keyDescriptor.alias, secretKeyEntry, protection);

        } catch (KeyStoreException e) {
            throw buildError(StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23BA7F2FB21233CF9530F2C727AF205A678A45A37ED916255")), e);
        }
    }

    @Override
    public boolean isDebugged() throws SecurityCheckException {
        return isKeyPresent();
    }

    /**
     * Checks whether a secret key entry is stored under the descriptor's alias.
     *
     * @return true if key exists.
     *
     * @throws SecurityCheckException
     *           -7772 if the key store cannot be queried
     */
    public final boolean isKeyPresent() throws SecurityCheckException {
        try {
            return hasKeyEntry();
        } catch (KeyStoreException e) {
            throw buildError(StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D")), e);
        }
    }

    public boolean hasKeyEntry() throws KeyStoreException {
        // An alias holding any entry type other than a secret key counts as absent.
        return keyStore.containsAlias(keyDescriptor.alias) && keyStore.entryInstanceOf(keyDescriptor.alias, KeyStore.SecretKeyEntry.class);
    }

    @NonNull
    public final KeyStore.Entry getKeyEntry() throws SecurityCheckException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        KeyStore.Entry entry = keyStore.getEntry(keyDescriptor.alias, null);
        if (entry == null) {
            throw wrapGenericError(null);
        }
        return entry;
    }

    /**
     * Obtains the stored key and checks that it can be used.
     *
     * @return {@link Key} if it is present and usable, also when user authentication is still required
     *
     * @throws SecurityCheckException exception described by exception cause.
     *         -7778 the key is missing
     *         -7772 the key store cannot be read or the key cannot be used
     *         -7773 the algorithm or padding is not available
     *         -7779 the key was permanently invalidated
     */
    @NonNull
    public final Key getKey() throws SecurityCheckException {
        if (!isKeyPresent()) {
            throw wrapGenericError(null);
        }

        SecretKey key;
        try {
            KeyStore.Entry k = getKeyEntry();
            // The cast relies on isKeyPresent having already confirmed a SecretKeyEntry under this
            // alias.
            key = ((KeyStore.SecretKeyEntry)k).getSecretKey();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            throw buildError(StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978773BF20BA675B34C29B99575490E6575926D")), e);
        }

        try {
            checkKeyUsable(key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SecurityCheckException(-7773, StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978783FFF4AEF7DA74C64FF8C7F5D5D7A7F997B8675A02D")), e);
        } catch (InvalidKeyException e) {
            // The two keystore exception subtypes are told apart only above API level 23. At 23
            // and below, every InvalidKeyException becomes -7772.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (e instanceof UserNotAuthenticatedException) {
                    // The key is returned even though the user still has to authenticate, so
                    // callers must handle that themselves.
                    return key;
                } else if (e instanceof KeyPermanentlyInvalidatedException) {
                    throw new SecurityCheckException(-7779, null);
                }
            }
            throw buildError(StringDecoder.decode(StringDecoder.unhex("5628F405F433AE4027EC8C625519316D88619E7FF23EB2F1E02C2C2FB0590978773BF20BA675AE5129B99575490E6575926D")), e);
        }

        return key;
    }

    @NonNull
    public final SecurityCheckException buildError(@Nullable String message, @Nullable Exception cause) {
        return new SecurityCheckException(-7772, message, cause);
    }

    /**
     * Signals an unusable key by throwing; returning normally means the key is usable.
     */
    public abstract void checkKeyUsable(@NonNull Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;
}
