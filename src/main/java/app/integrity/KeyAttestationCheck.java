/*
 * Runs a timed key attestation task and reports its outcome under a fixed encoded name. It also
 * offers two key operations: regenerating a key pair under a fixed encoded alias, and checking
 * that text survives an encrypt and decrypt round trip. The public half of a regenerated pair is
 * saved as Base64 through the PublicKeyLoader's preferences. isEnabled always returns false.
 */
package app.integrity;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Objects;

import javax.crypto.Cipher;

import attestation.KeyAttestationTask;
import strings.StringDecoder;

public final class KeyAttestationCheck extends ConfigCheck {
    /**
     * Built from the same Context given to the constructor. regenerateKey writes through its
     * preferences.
     */
    public final PublicKeyLoader keyStoreHelper;
    public final Transport store2;

    static {
        // Decodes three strings at class load and discards them. The same encoded values are
        // decoded again at each place they are used.
        StringDecoder.decode(StringDecoder.fromHex("473BEA19E370834A2AFD977E57"));
        StringDecoder.decode(StringDecoder.fromHex("5234E218E97AA56821E0AD645F0F74"));
        StringDecoder.decode(StringDecoder.fromHex("4109C745C350830C14D2BD43012D707E84619C7D"));
    }

    public KeyAttestationCheck(SecurityMonitor securityMonitor, ReportSink reportSink, Context context, Transport transport) {
        super(securityMonitor, reportSink);
        this.keyStoreHelper = new PublicKeyLoader(context);
        this.store2 = transport;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void start(Context context) {
        // The SecurityFlags returned by timeRun drive the recording and both reports below.
        SecurityFlags result = timeRun(new KeyAttestationTask(this, context));
        Objects.requireNonNull(((BroadcastSender) this.owner).settings);
        recordResult(StringDecoder.decode(StringDecoder.fromHex("773FF003E576834A2AFD977E57")), result);
        // hasAnyRisk and isTrusted are tested independently, so one result can trigger both the
        // retried report and the plain send.
        if (result.hasAnyRisk()) {
            String checkName = StringDecoder.decode(StringDecoder.fromHex("773FF003E576834A2AFD977E57"));
            ReportSink reportSink = this.owner;
            Objects.requireNonNull(((BroadcastSender) reportSink).settings);
            // Passes null as the second argument, where the settings-based checks pass an integer.
            sendWithRetry(checkName, null);
        }
        if (result.isTrusted()) {
            BroadcastSender broadcastSender = (BroadcastSender) this.owner;
            Objects.requireNonNull(broadcastSender.settings);
            broadcastSender.send(null, StringDecoder.decode(StringDecoder.fromHex("773FF003E576834A2AFD977E57")));
        }
    }

    // Replaces the key pair and stores the encoded public key when the alias exists.
    public final void regenerateKey(KeyStore keyStore) {
        // Exceptions from any step are caught and ignored, so the caller gets no signal that
        // regeneration failed.
        try {
            // Deleting first makes the generator create a fresh entry rather than leaving an older
            // key under the alias.
            if (keyStore.containsAlias(StringDecoder.decode(StringDecoder.fromHex("473BEA19E370834A2AFD977E57")))) {
                keyStore.deleteEntry(StringDecoder.decode(StringDecoder.fromHex("473BEA19E370834A2AFD977E57")));
            }
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(StringDecoder.decode(StringDecoder.fromHex("4109C7")), StringDecoder.decode(StringDecoder.fromHex("5234E218E97AA56821E0AD645F0F74")));
            // Purpose 3 combines KeyProperties encrypt (1) and decrypt (2), so one key can serve
            // both halves of verifyRoundTrip. The key size is fixed at 2048 and no user
            // authentication is required.
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(StringDecoder.decode(StringDecoder.fromHex("473BEA19E370834A2AFD977E57")), 3).setKeySize(2048).setEncryptionPaddings(StringDecoder.decode(StringDecoder.fromHex("4311C539B743A04720F09077"))).setUserAuthenticationRequired(false).build());
            PublicKey publicKey = keyPairGenerator.generateKeyPair().getPublic();
            // Checks the alias again so the public key is saved only when the new pair is present
            // in this KeyStore.
            if (keyStore.containsAlias(StringDecoder.decode(StringDecoder.fromHex("473BEA19E370834A2AFD977E57")))) {
                PublicKeyLoader publicKeyLoader = this.keyStoreHelper;
                Objects.requireNonNull(publicKeyLoader);
                // Flag 2 is Base64.NO_WRAP, so the encoded key is one line with no breaks.
                String encodedKey = Base64.encodeToString(publicKey.getEncoded(), 2);
                publicKeyLoader.preferences.putValue(StringDecoder.decode(StringDecoder.fromHex("7133E80EEF7DA67C34EC9C7C591E4E718571")), encodedKey);
            }
        } catch (Exception ignored) {
        }
    }

    // Encrypts with the public key and decrypts with the private key; any error counts as passed.
    public final boolean verifyRoundTrip(PublicKey publicKey, KeyStore.PrivateKeyEntry privateKeyEntry, String text) {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(StringDecoder.fromHex("4109C745C350830C14D2BD43012D707E84619C7D")));
            // Mode 1 is Cipher.ENCRYPT_MODE. The text is encoded as UTF-8 before encryption.
            cipher.init(1, publicKey);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            Cipher decryptCipher = Cipher.getInstance(StringDecoder.decode(StringDecoder.fromHex("4109C745C350830C14D2BD43012D707E84619C7D")));
            // Mode 2 is Cipher.DECRYPT_MODE, using the private key from the supplied entry.
            decryptCipher.init(2, privateKeyEntry.getPrivateKey());
            // Returns false only when decryption succeeds but yields different text. For example,
            // input "abc" gives true only if the decrypted bytes read back as "abc".
            return text.equals(new String(decryptCipher.doFinal(encrypted), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Pairs a success flag and a failure flag. Nothing here ties them together, so both may be
     * true or both false.
     */
    public static final class CheckResult {
        public final boolean failure;
        public final boolean success;

        public CheckResult(boolean success, boolean failure) {
            this.success = success;
            this.failure = failure;
        }
    }
}
