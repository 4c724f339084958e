/*
 * Checks a parsed license payload and throws LicenseException with a user-facing message at the
 * first rule it breaks. A payload without online settings must have features and an expiry. It
 * must then either carry an RSA signature over the app's package name that matches the embedded
 * master key, or list the package name among its allowed app ids. It must also not be expired. An
 * online payload only needs a license key and a product id; no signature or expiry check runs for
 * it. validate returns normally only when every check on its branch passes.
 */
package io.unico.liveness.sdk.security

import android.content.Context
import android.os.Build
import io.unico.liveness.sdk.exceptions.LicenseException
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.security.model.LicensePayload
import io.unico.liveness.sdk.utils.preparedPublicKey
import io.unico.liveness.sdk.utils.toBase64Bytes
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Date

internal class LicensePayloadValidator {

    /**
     * Verifies the Base64 signature with SHA512withRSA over the UTF-8 package name, using the
     * prepared master key decoded as an X.509 public key. Returns false when a well-formed
     * signature does not match; any exception is turned into a LicenseException.
     */
    private fun verifyMasterLicence(
        context: Context,
        masterKey: String,
        signature: String,
    ): Boolean {
        return runCatching {
            val rsa: Signature = Signature.getInstance("SHA512withRSA")

            val masterKeyCropped = masterKey.preparedPublicKey()

            val keySpec = X509EncodedKeySpec(masterKeyCropped.toBase64Bytes())
            val keyFactory = KeyFactory.getInstance("RSA")
            val key: PublicKey = keyFactory.generatePublic(keySpec)
            rsa.initVerify(key)

            rsa.update(context.packageName.toByteArray(Charsets.UTF_8))
            return@runCatching rsa.verify(signature.toBase64Bytes())
        }.onFailure { ex ->
            OzLogger.logError(ex.message)
            // A key that cannot be decoded or parsed is reported as a missing public key; any
            // other failure is reported as possible tampering.
            val errorMsg = if (ex is IllegalArgumentException
                || ex is InvalidKeySpecException
            ) {
                "The license is invalid: no valid public key found. Please contact us."
            } else {
                "The license might be compromised. Please contact us."
            }
            // Throwing inside onFailure ends the call here, so getOrThrow is only reached on
            // success.
            throw LicenseException(errorMsg)
        }.getOrThrow()
    }

    fun validate(
        payload: LicensePayload,
        context: Context,
        licensePath: String?,
        signature: String?,
    ) {
        // The presence of onlineLicense alone picks the branch, so a payload with both online and
        // offline fields is checked as online only.
        val businessLicenseType = payload.configs?.onlineLicense

        if (businessLicenseType == null) {
            if (payload.features == null) {
                throw LicenseException(
                    "License error. Cannot parse license" + (licensePath?.let { " at $it" }
                        ?: "") +
                            ", invalid format"
                )
            }

            if (payload.expires == null) {
                throw LicenseException(
                    "License error. Cannot parse license" + (licensePath?.let { " at $it" }
                        ?: "") +
                            ", invalid format"
                )
            }

            val masterLicenceKey = payload.configs?.masterLicenceKey

            // Signature and master key must come together. A signature with a null or empty key
            // fails as a missing key. A non-null key with no signature fails as a missing
            // signature. When both are absent, the app-id check below applies.
            if (signature.isNullOrEmpty() && masterLicenceKey != null
                || !signature.isNullOrEmpty() && masterLicenceKey.isNullOrEmpty()
            ) {
                throw LicenseException(
                    if (signature.isNullOrEmpty()) {
                        "The license check failed: no signature found."
                    } else {
                        "The license is invalid: no public key found. Please contact us."
                    }
                )
            } else if (!signature.isNullOrEmpty() && !masterLicenceKey.isNullOrEmpty()) { // signed licence: verify against the master key
                val isLicenseValid = verifyMasterLicence(
                    context = context,
                    masterKey = masterLicenceKey,
                    signature = signature,
                )
                if (!isLicenseValid) {
                    throw LicenseException("The license might be compromised. Please contact us.")
                }
            } else { // unsigned licence: the app id must be listed
                val acceptedAppIds = payload.appIds
                // A null list rejects every app; matching is exact on the package name.
                if (acceptedAppIds == null || !acceptedAppIds.contains(context.packageName)) {
                    throw LicenseException(
                        "License error. Bundle ${context.packageName} is not in the list allowed by license (${acceptedAppIds?.joinToString()})"
                    )
                }
            }
            // Both branches give epoch milliseconds; java.time.Instant needs API 26, hence the
            // version check.
            val now = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val instant = Instant.now()
                instant.toEpochMilli()
            } else {
                System.currentTimeMillis()
            }

            // expires is read as seconds and scaled to milliseconds; for example, expires 100
            // becomes 100000 ms. The license fails only once now is strictly later, so an exactly
            // equal time still passes.
            if (now - payload.expires!! * 1000 > 0f) {
                throw LicenseException(
                    "License error. Current date ${Date()} is later than " +
                            "license expiration date ${Date(payload.expires!!.toLong() * 1000)}"
                )
            }
        } else { // online licensing case here
            // Only presence is checked for the online fields; their values are not validated here.
            if (payload.configs?.onlineLicense?.licenseKey == null) {
                throw LicenseException(
                    "License error. Cannot parse license" + (licensePath?.let { " at $it" }
                        ?: "") +
                            ", invalid format (license_key)"
                )
            }

            if (payload.configs?.onlineLicense?.productId == null) {
                throw LicenseException(
                    "License error. Cannot parse license" + (licensePath?.let { " at $it" }
                        ?: "") +
                            ", invalid format (product_id)"
                )
            }
        }
    }
}
