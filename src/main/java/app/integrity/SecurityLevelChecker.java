/*
 * Builds on SecretKeyChecker by answering both checks from the stored key's info.
 */
package app.integrity;

import android.security.keystore.KeyProperties;

import com.aheaditec.talsec.security.SecurityCheckException;

import java.security.KeyStore;

public final class SecurityLevelChecker extends SecretKeyChecker {
    public SecurityLevelChecker(KeyInfoChecker.KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
    }

    @Override
    public final boolean isRooted() throws SecurityCheckException {
        int securityLevel = getKeyInfo().getSecurityLevel();
        return securityLevel == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE || securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT || securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX;
    }

    @Override
    public final boolean isDebugged() throws SecurityCheckException {
        return isKeyPresent();
    }
}
