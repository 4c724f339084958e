/*
 * Validates a keystore secret key. getKeyInfo gets the key's KeyInfo from a SecretKeyFactory of a
 * named provider and rejects keys that break the purpose, size or algorithm rules. isRooted then
 * reports whether that key lives in secure hardware. checkKeyUsable separately proves the key can
 * start an encryption cipher.
 */
package app.integrity;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import strings.StringDecoder;

/**
 * Keystore key holder that reads the {@link KeyInfo} of its secret key and checks
 * purpose, size and algorithm before reporting secure hardware support.
 */
public class KeyInfoChecker extends KeystoreKeyHolder {

    public final KeyParams params;

    @NonNull
    public final KeyInfo getKeyInfo() throws com.aheaditec.talsec.security.SecurityCheckException {
        // getKey comes from KeystoreKeyHolder; the casts below throw ClassCastException if it is
        // not a SecretKey.
        final Key key = this.getKey();

        final KeyInfo keyInfo;
        try {
            // Get KeyInfo for the key
            keyInfo = (KeyInfo)
                    SecretKeyFactory.getInstance(((SecretKey) key).getAlgorithm(), StringDecoder.decode(StringDecoder.parse("52355115BA9F2A0ED295845B288E9A")))
                            .getKeySpec(
                                    (SecretKey) key,
                                    KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            // A key whose spec cannot be given as KeyInfo goes through wrapGenericError. Provider
            // and algorithm failures instead get code -7773 with a decoded message and the cause.
            throw wrapGenericError(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
            throw new com.aheaditec.talsec.security.SecurityCheckException(-7773,
                    StringDecoder.decode(StringDecoder.parse("5628F405F433AE4027EC8C625519316D88619E7FF23AB6E9FB21282DB0590978783FFF4AEF7DA74C64FF8C7F5D5D7A7F997B8675A02D")),
                    e);
        }

        // Purposes must equal PURPOSE_ENCRYPT exactly, so a key also allowed to decrypt fails. The
        // size must be 128 bits: 128 / 8 = 16 passes, while 256 / 8 = 32 fails. The algorithm must
        // match params.algorithm. Any miss throws -7779 with no message.
        if (keyInfo.getPurposes() != KeyProperties.PURPOSE_ENCRYPT
                || keyInfo.getKeySize() / 8 != 16
                || !this.params.algorithm.equals(key.getAlgorithm())
        ) throw new com.aheaditec.talsec.security.SecurityCheckException(-7779, null);

        return keyInfo;
    }

    @Override
    public boolean isRooted() throws com.aheaditec.talsec.security.SecurityCheckException {
        return getKeyInfo().isInsideSecureHardware();
    }

    public static final class KeyParams extends KeystoreKeyHolder.KeyDescriptor {
        /**
         * Alias and algorithm go to the superclass; keyAlgorithm and blockMode are kept only here.
         */
        public KeyParams(@NonNull String alias, @NonNull String algorithm, String keyAlgorithm, String blockMode) {
            super(alias, algorithm);
            this.keyAlgorithm = keyAlgorithm;
            this.blockMode = blockMode;
        }

        public final String keyAlgorithm;

        public final String blockMode;
    }

    public KeyInfoChecker(KeyParams option, KeyStore params) {
        super(option, params);
        // The same descriptor is also kept under its own type, so getKeyInfo reads algorithm
        // without a cast.
        this.params = option;
    }

    @Override
    public final void checkKeyUsable(@NonNull final Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        final String algo = StringDecoder.decode(StringDecoder.parse("521FD545C551820C0AF6AE715419787487"));

        final Cipher encryptCipher = Cipher.getInstance(algo);
        // Succeeds only if the key can be used for encryption.
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
    }
}
