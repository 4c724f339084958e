/*
 * Returns the decoded token converted through the TokenConverter when token conversion is enabled,
 * or unchanged otherwise.
 */
package io.unico.sdk.capture

internal class SessionTokenResolver(private val threadPolicyGather: FeatureToggles, private val tokenConverter: TokenConverter) {
    fun resolve(
        rawToken: DecodedJWT
    ): SessionToken {
        if (FeatureToggles.isEnabled(Feature.TOKEN_CONVERSION)) return tokenConverter.convert(rawToken)
        return rawToken
    }
}
