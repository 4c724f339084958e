/*
 * Checks whether a KeyStore holds a secret-key entry under the configured alias, adding a test of
 * the entry type to KeyInfoChecker.
 */
package app.integrity;

import strings.StringDecoder;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class SecretKeyChecker extends KeyInfoChecker {
    public final KeyInfoChecker.KeyParams keyParams;
    public final KeyStore keyStore;

    public SecretKeyChecker(KeyInfoChecker.KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
        this.keyParams = keyParams;
        this.keyStore = keyStore;
    }

    @Override
    public final boolean hasKeyEntry() throws KeyStoreException {
        // A null parameter set or a null store throws KeyStoreException before any lookup.
        if (this.keyParams == null)
            throw new KeyStoreException(StringDecoder.decode(StringDecoder.fromHex("583FFF19F27CB34664F68C305B18683A9069807BBF3BF3F4FA68232EB55B40")));

        if (this.keyStore == null)
            throw new KeyStoreException(StringDecoder.decode(StringDecoder.fromHex("583FFF19F27CB34664F68C305B18683A9069807BBF3BF3F4FA68232EB55B40")));

        // An absent alias gives false without reading the entry.
        if (!this.keyStore.containsAlias(this.keyParams.alias))
            return false;

        try {
            // Compares the exact class, so a subclass of SecretKeyEntry, a private-key entry or a
            // certificate entry yields false; no protection parameter is passed to getEntry.
            return this.keyStore.getEntry(this.keyParams.alias, null).getClass() == KeyStore.SecretKeyEntry.class;
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
            // Algorithm and unrecoverable-entry errors become a KeyStoreException carrying only a
            // message.
            throw new KeyStoreException(StringDecoder.decode(StringDecoder.fromHex("5628F405F433AE4027EC8C625519316D88619E7FF22BBBF8EA232435BE17073E3331E313F567AE5121B99D7F5E0970738E7BD27FBC3CA1E4A7")));
        } catch (NullPointerException e) {
            // A NullPointerException, such as one raised when getEntry returns null, is wrapped
            // with the original as its cause.
            throw new KeyStoreException(StringDecoder.decode(StringDecoder.fromHex("5A34F20FF47DA04F64F08D63451831738E288672B768B8F8F03B3934AB524E3A7A34E20FF433A54630FC9D6455193F")), e);
        }
    }
}
