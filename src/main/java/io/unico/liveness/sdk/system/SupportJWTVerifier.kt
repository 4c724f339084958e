/*
 * Checks a JWT's RS256 signature against a supplied RSA public key, then checks its time claims.
 * The token is parsed with the Android JWT library and wrapped in an anonymous DecodedJWT so the
 * java-jwt verifier can consume it. That wrapper is paired with an anonymous Algorithm that checks
 * the signature with java.security.Signature. The java-jwt verifier runs that algorithm and then
 * its claim checks; any failure surfaces as an exception, and a normal return means the token
 * passed.
 */
package io.unico.liveness.sdk.system

import android.util.Base64

import com.auth0.android.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.auth0.jwt.interfaces.Claim
import com.auth0.jwt.interfaces.DecodedJWT

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.interfaces.RSAPublicKey
import java.util.Date

class SupportJWTVerifier {

    /**
     * Kotlin does not enforce checked exceptions, so errors from Signature and from the verifier
     * propagate to the caller.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
    fun verify(token: String, publicKey: RSAPublicKey) {
        // Holds the three dot-separated segments as raw base64url text; the header, payload and
        // signature getters below return them by index.
        val chunks = token.split(".")
        val jwt = JWT(token)

        val decodedJWT: DecodedJWT = object : DecodedJWT {
            // alg and typ come from the token header, while the other fields come from the parsed
            // payload.
            override fun getAlgorithm(): String? {
                return jwt.header["alg"]
            }

            override fun getType(): String? {
                return jwt.header["typ"]
            }

            override fun getContentType(): String? {
                return null
            }

            // Reads the payload claim named key, not a header field.
            override fun getKeyId(): String? {
                return jwt.getClaim("key").asString()
            }

            override fun getHeaderClaim(name: String): Claim? {
                return null
            }

            override fun getHeader(): String {
                return chunks[0]
            }

            override fun getPayload(): String {
                return chunks[1]
            }

            override fun getSignature(): String {
                return chunks[2]
            }

            override fun getToken(): String {
                return token
            }

            override fun getIssuer(): String? {
                return jwt.issuer
            }

            override fun getSubject(): String? {
                return jwt.subject
            }

            override fun getAudience(): List<String>? {
                return jwt.audience
            }

            override fun getExpiresAt(): Date? {
                return jwt.expiresAt
            }

            override fun getNotBefore(): Date? {
                return jwt.notBefore
            }

            override fun getIssuedAt(): Date? {
                return jwt.issuedAt
            }

            override fun getId(): String? {
                return jwt.id
            }

            // Wraps the Android claim so java-jwt's claim checks can read it; isMissing looks the
            // name up in the payload's claim map.
            override fun getClaim(name: String): Claim {
                val claim = jwt.getClaim(name)

                return object : Claim {
                    override fun isNull(): Boolean {
                        return claim == null
                    }

                    override fun isMissing(): Boolean {
                        return !jwt.claims.containsKey(name)
                    }

                    override fun asBoolean(): Boolean? {
                        return claim.asBoolean()
                    }

                    override fun asInt(): Int? {
                        return claim.asInt()
                    }

                    override fun asLong(): Long? {
                        return claim.asLong()
                    }

                    override fun asDouble(): Double? {
                        return claim.asDouble()
                    }

                    override fun asString(): String? {
                        return claim.asString()
                    }

                    override fun asDate(): Date? {
                        return claim.asDate()
                    }

                    override fun <T : Any?> asArray(tClazz: Class<T>?): Array<T>? {
                        return claim.asArray(tClazz)
                    }

                    override fun <T : Any?> asList(tClazz: Class<T>?): List<T>? {
                        return claim.asList(tClazz)
                    }


                    override fun <T : Any?> `as`(tClazz: Class<T>?): T? {
                        return claim.asObject(tClazz)
                    }

                    override fun asMap(): Map<String, Any> {
                        return linkedMapOf()
                    }
                }
            }

            // Builds one adapted Claim for each payload key, keeping the payload's key set.
            override fun getClaims(): Map<String, Claim>? {
                return jwt.claims.keys.associateWith { getClaim(it) }
            }
        }

        val algorithm = object : Algorithm("RS256", "SHA256withRSA") {
            override fun sign(contentBytes: ByteArray?): ByteArray {
                return byteArrayOf()
            }


            // Checks the captured decodedJWT, which is the same object handed to the verifier at
            // the end of verify.
            override fun verify(jwt: DecodedJWT?) {
                val signer =
                        Signature.getInstance("SHA256withRSA")

                signer.initVerify(publicKey)

                // The signed bytes are the header segment, a dot, and the payload segment exactly
                // as they appear in the token; for aaa.bbb.ccc the signer sees aaa.bbb, and the
                // signature is ccc decoded as base64url.
                signer.update(decodedJWT.header.toByteArray())
                signer.update('.'.code.toByte())
                signer.update(decodedJWT.payload.toByteArray())

                val signature = signer.verify(
                        Base64.decode(
                                decodedJWT.signature,
                                Base64.URL_SAFE
                        )
                )

                // A mismatch becomes an IllegalStateException, which ends verify before any claim
                // check runs.
                if (!signature) {
                    throw IllegalStateException("Verification failed")
                }
            }
        }

        // Expected claims: "exp" and "nbf" default to 0, "iat" is not checked
        val claims = hashMapOf<String, Any>()
        // acceptExpiresAt and acceptNotBefore take a leeway in seconds, so 0 allows no tolerance
        // when exp and nbf are compared with the current time.
        if (!claims.containsKey("exp")) {
            claims["exp"] = 0L
        }
        if (!claims.containsKey("nbf")) {
            claims["nbf"] = 0L
        }
        claims.remove("iat")

        // Throws if the signature check or the claim checks fail.
        com.auth0.jwt.JWT.require(algorithm).acceptExpiresAt(claims["exp"] as Long)
            .acceptNotBefore(claims["nbf"] as Long).ignoreIssuedAt().build().verify(decodedJWT)
    }


}
