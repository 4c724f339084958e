/*
 * Opens a KeyStore of a fixed encoded type and wraps it in a probe class chosen by Android
 * version. All three probe classes get the same key parameters. createKeyStore turns any loading
 * failure into a SecurityCheckException with code -7772. It returns SecurityLevelChecker on API 31
 * and above, SecretKeyChecker on API 28 to 30, and KeyInfoChecker below that.
 */
package app.integrity;

import android.os.Build;

import androidx.annotation.NonNull;

import app.log.StringUtils;
import com.aheaditec.talsec.security.SecurityCheckException;
import strings.StringDecoder;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class KeyStoreProvider {
    static {
        StringUtils.validateStrings("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B", "521FD5");
    }

    // Picks the checker implementation by platform level.
    @NonNull
    public static SecurityProbe createKeyStore() throws SecurityCheckException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(StringDecoder.decode(StringDecoder.fromHex("5234E218E97AA56821E0AD645F0F74")));
            // load(null) initializes a store that needs no input stream. Loading happens before
            // the version branch, so every probe receives a loaded instance.
            keyStore.load(null);
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            // The caught exception is kept as the cause of the new one.
            throw new SecurityCheckException(-7772, StringDecoder.decode(StringDecoder.fromHex("5628F405F433B64B2DF59B305C12707E8966953A930380")), e);
        }
        // Versions are tested from newest to oldest, so the highest matching branch wins. For
        // example, API 30 fails the S check (31) and matches P (28).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            KeyInfoChecker.KeyParams params = buildParams(StringDecoder.decode(StringDecoder.fromHex("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B")));
            return new SecurityLevelChecker(params, keyStore);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            KeyInfoChecker.KeyParams params = buildParams(StringDecoder.decode(StringDecoder.fromHex("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B")));
            return new SecretKeyChecker(params, keyStore);
        }
        // All three branches pass the same encoded alias to buildParams.
        KeyInfoChecker.KeyParams params = buildParams(StringDecoder.decode(StringDecoder.fromHex("206BE50FB121A71222AC982107187579D838C023EA79EAF8B92E2C39E000566B7039B65AB12BF91A26A1CC72014B292BD131CB2BE370B6FBBD2E7F6EEC025A6B")));
        return new KeyInfoChecker(params, keyStore);
    }

    @NonNull
    public static KeyInfoChecker.KeyParams buildParams(@NonNull String alias) {
        // The three values after the alias are the same on every call; only the alias varies.
        return new KeyInfoChecker.KeyParams(alias, StringDecoder.decode(StringDecoder.fromHex("521FD5")), StringDecoder.decode(StringDecoder.fromHex("5018C5")), StringDecoder.decode(StringDecoder.fromHex("5D35D60BE277A84D23")));
    }
}
