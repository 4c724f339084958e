/*
 * Verifies the app's own signing certificates against a whitelist of Base64 digests and reports
 * the outcome. start passes an IntegrityCheck built with argument 2 to runCheck, records the flags
 * and sends to the session on risk or trust. checkSigningInfo reads SigningInfo and
 * checkLegacySignatures reads the deprecated signatures field; both hash each signature with
 * hashSignature, compare against the whitelist, and on mismatch call reportCertificates to attach
 * the hashes and parsed certificates. Their failure paths add an entry under one shared decoded
 * key and return false, while a NameNotFoundException from the package lookup propagates to the
 * caller.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.background.IntegrityCheck;
import app.rng.SecureRandomHolder;
import strings.StringDecoder;
import com.aheaditec.talsec.security.h0_2;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SignatureCheck extends TamperCheck {

    /**
     * Its permissions are matched with case-sensitive String.equals against NO_WRAP Base64
     * digests, so entries must use exactly that encoding with no whitespace.
     */
    public final ParamEntry whitelist;
    public final CheckCallbacks            listener;

    public SignatureCheck(SecurityMonitor manager, BitmaskStore settings, ReportSink session, ParamEntry whitelist, CheckCallbacks listener) {
        super(manager, settings, session);
        this.whitelist = whitelist;
        this.listener  = listener;
    }

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * reads of it are not inlined into other classes.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Parses the raw signature bytes as a single certificate of the type named by the decoded
     * literal; malformed bytes throw CertificateException.
     */
    public static X509Certificate toCertificate(Signature signature) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance(StringDecoder.decode(StringDecoder.prepare("4B6FB653")));
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
    }

    @Override
    public final void start(Context context) {
        // The risk branch sends with retry using the emulator score, while the trusted branch
        // sends once; both are plain ifs, so neither excludes the other.
        SecurityFlags flags = runCheck(new IntegrityCheck(this, context, 2));
        ((ThreatState.Probe) ((BroadcastSender) session).probe).scoreEmulator();
        recordResult(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69")), flags);

        if (flags.hasAnyRisk())
            sendWithRetry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69")), ((ThreatState.Probe) ((BroadcastSender) session).probe).scoreEmulator());
        if (flags.isTrusted())
            ((BroadcastSender) session).send(((ThreatState.Probe) ((BroadcastSender) session).probe).scoreEmulator(), StringDecoder.decode(StringDecoder.prepare("673BEB1AE361")));
    }

    /**
     * Looks up this app's own package; the flag decides which signature field of the returned
     * PackageInfo is filled.
     */
    public final PackageInfo getPackageInfo2(@NonNull Context context,int flag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
    }

    /**
     * Digests the signature bytes and encodes them as Base64 without line wraps; a missing
     * algorithm is rethrown as h0_2 carrying the original exception.
     */
    public final String hashSignature(@NonNull Signature signature) throws h0_2 {
        byte[] bytes = signature.toByteArray();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(StringDecoder.prepare("4012C747B426F7"))).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new h0_2(StringDecoder.decode(StringDecoder.prepare("5628F405F433B64B2DF59B30581C62728966953AB629A7FCA7")), e);
        }
        String result = Base64.encodeToString(digest, Base64.NO_WRAP);
        Random r = SecureRandomHolder.random;
        // Overwrites the raw digest once it has been encoded.
        if(digest!=null)
            SecureRandomHolder.random.nextBytes(digest);
        // result was built before the overwrite, so it still holds the encoding of the real
        // digest.
        return result;
    }

    /**
     * Adds the hash list first, then parses every signature; if any parse throws, the hash list
     * stays recorded and only the exception message is added, under the key the verifiers use for
     * their failure entries, with no certificate list.
     */
    public final void reportCertificates(Signature[] signatures, List<String> hashes) {
        try {
            addStringList(StringDecoder.decode(StringDecoder.prepare("7A34F00BEA7AA5702DFE90714408637FA461957FA13C9FF4FA3C")), hashes);
            ArrayList<X509Certificate> certificates = new ArrayList<>();
            for (Signature s : signatures) certificates.add(toCertificate(s));
            addCertificateList(StringDecoder.decode(StringDecoder.prepare("7A34F00BEA7AA56021EB8A795614727B946DBB74B4279FF4FA3C")), certificates);
        } catch (Exception e) {
            addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")), e.getMessage());
        }
    }

    /**
     * Every hash must equal some whitelist entry; for example hashes [A, B] against whitelist [A]
     * fail at B. An empty list returns true, but both callers reject empty signature arrays before
     * reaching here.
     */
    public final boolean allInWhitelist(@NonNull List<String> hashes) {
        for (String hash : hashes) {
            boolean found = false;
            for (String allowed : whitelist.permissions) {
                if (hash.equals(allowed)) { found = true; break; }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Hashes in input order, so index i of the result matches signatures[i]; the first hash that
     * throws aborts the whole list.
     */
    public final List<String> hashAll(Signature[] signatures) throws h0_2 {
        List<String> results = new ArrayList<>();
        for (Signature s : signatures) results.add(hashSignature(s));
        return results;
    }

    /**
     * With several signers every current signer must be whitelisted; with a single signer the
     * history passes if any one of its hashes is whitelisted, so history [old, new] with only old
     * whitelisted returns true.
     */
    public final boolean checkSigningInfo(@NonNull Context context) throws PackageManager.NameNotFoundException {
        SigningInfo info = getPackageInfo2(context,
                PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo;

        if (info.hasMultipleSigners()) {
            Signature[] signers = info.getApkContentsSigners();
            if (signers == null || signers.length == 0) {
                addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")),
                        StringDecoder.decode(StringDecoder.prepare("4634E708EA76E1572BB98C75440F787F966DD277A724A7F4F924287BAA5E09367628F544")));
                return false;
            }
            try {
                List<String> hashes = hashAll(signers);
                if (!allInWhitelist(hashes)) { reportCertificates(signers, hashes); return false; }
                return true;
            } catch (h0_2 e) {
                addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")), e.getMessage());
                return false;
            }
        }

        // Single-signer path: the platform's signing history also lists earlier certificates when
        // the signing key was rotated.
        Signature[] history = info.getSigningCertificateHistory();
        if (history == null || history.length == 0) {
            addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")),
                    StringDecoder.decode(StringDecoder.prepare("4634E708EA76E1572BB98C75440F787F966DD279B73AA7F4EF212E3AAD524E307A29F205F46AEF")));
            return false;
        }

        try {
            List<String> hashes = hashAll(history);
            // allowed turns true on the first match and both loops stop, so later hashes are never
            // compared.
            boolean allowed = false;
            for (String hash : hashes) {
                for (String w : whitelist.permissions)
                    if (hash.equals(w)) { allowed = true; break; }
                if (allowed) break;
            }
            // Only when no hash matched are the whole history and all its hashes reported.
            if (!allowed) { reportCertificates(history, hashes); return false; }
            return true;
        } catch (h0_2 e) {
            addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")), e.getMessage());
            return false;
        }
    }


    /**
     * Applies the same all-must-match rule as the multi-signer branch, read from the older
     * signatures field of PackageInfo.
     */
    @SuppressWarnings("deprecation")
    public final boolean checkLegacySignatures(@NonNull Context context) throws PackageManager.NameNotFoundException {
        Signature[] signatures = getPackageInfo2(context,PackageManager.GET_SIGNATURES).signatures;

        // A null or empty array is logged and rejected before hashing, so allInWhitelist never
        // sees an empty list here.
        if (signatures == null || signatures.length == 0) {
            addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")),
                    StringDecoder.decode(StringDecoder.prepare("4634E708EA76E1572BB98C75440F787F966DD269BB2FBDFCFD3D3F3EF7")));
            return false;
        }

        try {
            List<String> hashes = hashAll(signatures);
            if (!allInWhitelist(hashes)) { reportCertificates(signatures, hashes); return false; }
            return true;
        } catch (h0_2 e) {
            addEntry(StringDecoder.decode(StringDecoder.prepare("722AF623E867A44436F08A69731574798B4D8068BD3A")), e.getMessage());
            return false;
        }
    }
}
