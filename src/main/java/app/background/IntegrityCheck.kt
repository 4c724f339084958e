/*
 * Checks whether the running app matches the whitelist held by a SignatureCheck and reports the
 * outcome as a SecurityFlags triple. run reads a global setting, the signing signatures and the
 * package name, consults Natives.a and the signing info, and writes pending entries plus the
 * SETTING and SIGNATURE flags into that SignatureCheck as it goes, so those side effects remain
 * after the call. invoke and accept reuse the same constructor values for unrelated forwarding.
 */
package app.background

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.provider.Settings
import app.integrity.AbstractReporter
import app.integrity.CheckType
import app.integrity.SecurityFlags
import app.integrity.SignatureCheck
import com.aheaditec.talsec.security.h0_2
import com.aheaditec.talsec_security.security.Natives
import listeners.ListenerGroup
import observers.Observer
import observers.Subscription
import streams.EventSource
import strings.StringDecoder
import values.StateValue

/**
 * checker and context are untyped: run needs a SignatureCheck and a Context, while accept needs a
 * Subscription.Relay and an Observer, so an instance built for one method fails with
 * ClassCastException in the other.
 */
class IntegrityCheck(private val checker: Any?, private val context: Any?, private val kind: Int) : ListenerGroup.Event, AbstractReporter.TimedTask, EventSource.Listener {

    /**
     * Kind 0 calls handleUpdate, and every other kind, negative ones included, calls
     * handleRefresh.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val mode = p1 as LookupKey
                mode.handleUpdate()
            }
            else -> {
                val shim = p1 as LookupKey
                shim.handleRefresh()
            }
        }
    }

    // Checks the global setting, signing certificates, package name and native results.
    override fun run(): SecurityFlags {
        val securityCheck = checker as SignatureCheck
        val ambient = context as Context
        val mode = SignatureCheck.DEFAULT_MODE
        val sdkInt = Build.VERSION.SDK_INT
        // The setting is only read below API 26, so from 26 on SETTING is always false; on older
        // devices it counts as enabled only when it reads exactly 1, with 0 used when it is
        // absent.
        val allowed = sdkInt < 26
        val isGlobalSettingEnabled = allowed && Settings.Global.getInt(ambient.contentResolver, StringDecoder.decode(StringDecoder.fromHex("7A34F51EE77FAD7C2AF6904F5D1C6371857CAD7BA238A0")), 0) == 1
        securityCheck.flags.set(CheckType.SETTING, isGlobalSettingEnabled)
        // A missing package becomes an empty array, which the next branch treats as an untrusted
        // signature.
        val signatures = try {
            securityCheck.getPackageInfo(ambient, 64).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            arrayOf<Signature>()
        }
        // Only exactly one signature whose hash is in whitelist.signatureHashes counts as trusted;
        // zero or several signatures are untrusted, and each of those cases leaves a pending
        // entry.
        val isUntrustedSignature = if (signatures.isEmpty()) {
            securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("722AF623E867A44436F08A69731574798B4D8068BD3A")), StringDecoder.decode(StringDecoder.fromHex("4634E708EA76E1572BB98C75440F787F966DD269BB2FBDFCFD3D3F3EF7")))
            true
        } else if (signatures.size == 1) {
            val signature = signatures[0]
            val found = try {
                val hash = securityCheck.signatureHash(signature)
                val expected = securityCheck.whitelist.signatureHashes
                expected.contains(hash)
            } catch (e: h0_2) {
                val message = e.message
                securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("722AF623E867A44436F08A69731574798B4D8068BD3A")), message)
                false
            }
            if (found) {
                false
            } else {
                // On a mismatch the hash and certificate are recorded; any failure while recording
                // is logged, and the result stays untrusted either way.
                try {
                    val hash = securityCheck.signatureHash(signatures[0])
                    securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("7B3BF523E865A04F2DFDAD795713706E957A975EBB2FB6EEFD")), hash)
                    val certificate = SignatureCheck.toCertificate(signatures[0])
                    securityCheck.addCertificate(StringDecoder.decode(StringDecoder.fromHex("703FF41EEF75A84025ED9B595E1B7E")), certificate)
                } catch (e: Exception) {
                    val message = e.message
                    securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("722AF623E867A44436F08A69731574798B4D8068BD3A")), message)
                }
                true
            }
        } else {
            securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("7B3BF527F37FB54A34F59B43591A7F7B947D807FA1")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
            true
        }
        securityCheck.flags.set(CheckType.SIGNATURE, isUntrustedSignature)
        val packageName = ambient.packageName
        val expectedNames = securityCheck.whitelist.packageNames
        val untrustedPackage = expectedNames.none { it == packageName }
        // The first result flag fails if either the signature or the package fails, so a trusted
        // signature with a package absent from packageNames, or with an empty packageNames, still
        // yields false.
        val isUntrustedPackageName = isUntrustedSignature or untrustedPackage
        if (untrustedPackage) {
            securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("7A34E505F461A44030C99F735B1C767FAE699F7F")), ambient.packageName)
        }
        val names = securityCheck.whitelist.packageNames
        val runtimeChecker = Natives.a
        val fileName = runtimeChecker.d(ambient, names)
        // A non-null value from this native call is treated as a failure and is recorded as the
        // entry's value.
        val isUntrustedApk = fileName != null
        if (isUntrustedApk) {
            securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("7A34E505F461A44030C99F735B1C767FAE699F7F9C29A7F4FF2D")), fileName)
        }
        val expectedSignatures = securityCheck.whitelist.signatureHashes
        val details = runtimeChecker.a(ambient, expectedSignatures)
        val isUntrustedSignatureGeneral = details != null
        if (isUntrustedSignatureGeneral) {
            details?.first?.let {
                securityCheck.addPendingEntry(StringDecoder.decode(StringDecoder.fromHex("7B3BF523E865A04F2DFDAD795713706E957A975EBB2FB6EEFD062C2FB0410B")), it as String)
            }
        }
        val isTampered = isUntrustedApk or isUntrustedSignatureGeneral
        // From API 28 the signing info is checked, below that the legacy signatures; a missing
        // package is logged with addEntry rather than addPendingEntry and counts as no match.
        val matched = try {
            if (Build.VERSION.SDK_INT >= 28) {
                securityCheck.checkSigningInfo(ambient)
            } else {
                securityCheck.checkLegacySignatures(ambient)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            securityCheck.addEntry(StringDecoder.decode(StringDecoder.fromHex("722AF623E867A44436F08A69731574798B4D8068BD3A")), e.message)
            false
        }
        // Each untrusted result is negated, so true in SecurityFlags means that check passed.
        return SecurityFlags(!isUntrustedPackageName, !isTampered, matched)
    }

    override fun accept(value: Any) {
        val wrapper = checker as Subscription.Relay
        val listener = context as Observer
        val state = value as StateValue
        Subscription.Relay.deliver(wrapper, listener, state)
    }
}
