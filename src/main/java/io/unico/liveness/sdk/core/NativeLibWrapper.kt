/*
 * Bridges Kotlin to the native `oz_native` library. The library handles asset decryption into
 * TensorFlow Lite interpreters, camera plane copying and sampling, byte-array encryption, and
 * license and virtual-environment checks; JWT verification is done in Kotlin. `init`, which
 * `CoreInternal.init` calls, must load the library before any external function runs, or that call
 * fails with `UnsatisfiedLinkError`. The public wrappers adapt `License`, `File` and the context's
 * assets to the primitive arguments the native functions take.
 */
package io.unico.liveness.sdk.core

import android.content.res.AssetManager
import android.os.Build
import android.util.Base64
import androidx.annotation.Keep
import io.unico.liveness.sdk.security.model.License
import io.unico.liveness.sdk.system.SupportJWTVerifier
import io.unico.liveness.sdk.utils.preparedPublicKey
import java.io.File
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import org.tensorflow.lite.Interpreter

internal object NativeLibWrapper {
    internal fun init() {
        System.loadLibrary("oz_native")
    }

    /**
     * Reads assets through `CoreInternal.context`, so it throws the not-initialized
     * `RuntimeException` if no context has been stored yet.
     */
    fun decryptAsset(filename: String): Interpreter =
        decryptAsset(CoreInternal.context.assets, filename)

    @Keep
    external fun putPairsSwapped(
        to: ByteBuffer, position: Int,
        from: ByteArray,
        offset: Int, count: Int
    ): Boolean

    @Keep
    external fun extractPlaneCropped(
        from: ByteBuffer,
        fromRowStride: Int,
        fromPixelStride: Int,
        fromLeft: Int,
        fromTop: Int,
        fromRight: Int,
        fromBottom: Int,
        to: ByteArray,
        toOffset: Int,
        toPixelStride: Int,
        toShift: Int,
    ): Boolean

    @Keep
    external fun copyPlane(
        from: ByteArray,
        fromOffset: Int,
        fromRowStride: Int,
        fromPixelStride: Int,
        to: ByteBuffer,
        toRowStride: Int,
        toPixelStride: Int,
        width: Int,
        height: Int,
    ): Boolean

    @Keep
    external fun sampleNV12(
        to: ByteArray,
        from: ByteArray,
        width: Int,
        height: Int,
        sample: Int
    ): Boolean

    private external fun isLicenseValid(
        publicKeyEncoded: ByteArray,
        payloadB64: ByteArray,
        signature: ByteArray
    ): Boolean

    /**
     * Each `License` string is passed as its UTF-8 bytes, and the boolean comes straight from the
     * native check.
     */
    internal fun isLicenseValid(license: License): Boolean {
        return isLicenseValid(
            publicKeyEncoded = license.encodedPublicKey.toByteArray(),
            payloadB64 = license.payloadB64.toByteArray(),
            signature = license.signature.toByteArray()
        )
    }

    /**
     * Returns normally when the token verifies and throws otherwise, so callers learn the outcome
     * only through exceptions.
     */
    internal fun verifyJWTToken(activationToken: String, publicKey: String?) {
        // A supplied key goes through `preparedPublicKey`; when `publicKey` is null, the key text
        // comes from the native `getJWTToken` instead.
        val content = publicKey?.preparedPublicKey() ?: getJWTToken()

        // The text must be Base64 of an X.509-encoded RSA public key, otherwise `decode` or
        // `generatePublic` throws.
        val publicKeyEncoded = Base64.decode(content, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(publicKeyEncoded)
        val keyFactory = KeyFactory.getInstance("RSA")
        val key = keyFactory.generatePublic(keySpec)
        // API 26+ verifies with the bundled JWT library, older versions with SupportJWTVerifier
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val algorithm = com.auth0.jwt.algorithms.Algorithm.RSA256(key as RSAPublicKey, null)
            val builder = com.auth0.jwt.JWT.require(algorithm)
            // Skips the issued-at claim check, so a token whose `iat` lies in the future is not
            // rejected for that reason.
            builder.ignoreIssuedAt()
            val verifier = builder.build()
            // Throws a `JWTVerificationException` on a bad signature or a failed claim check.
            verifier.verify(activationToken)
        } else {
            val verifier = SupportJWTVerifier()
            verifier.verify(activationToken, key as RSAPublicKey)
        }
    }

    private external fun decryptAsset(assetManager: AssetManager, filename: String): Interpreter

    private external fun encryptAsset(assetManager: AssetManager, filename: String): Interpreter

    private external fun encryptByteArray(bytes: ByteArray, key: Int): ByteArray

    private external fun decryptByteArray(bytes: ByteArray, key: Int): ByteArray

    /**
     * Log data and connection data share one native byte-array cipher pair and differ only in the
     * integer key argument.
     */
    fun encryptLogData(data: ByteArray): ByteArray {
        return encryptByteArray(data, 0)
    }

    fun decryptLogData(data: ByteArray): ByteArray {
        return decryptByteArray(data, 0)
    }

    fun encryptConnection(data: ByteArray): ByteArray {
        return encryptByteArray(data, 1)
    }

    fun decryptConnection(data: ByteArray): ByteArray {
        return decryptByteArray(data, 1)
    }

    private external fun isVirtualEnvironmentDetected(filesDir: String?): Boolean

    /**
     * Passes the absolute path so the native check receives a plain string.
     */
    internal fun isVirtualEnvironmentDetected(filesDir: File): Boolean =
        isVirtualEnvironmentDetected(filesDir.absolutePath)

    private external fun getJWTToken(): String
}
