package app.jwt;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Represents a decoded Header from a JWT. It holds the Algorithm and Key Id that were specified as part of the token,
 * together with all the claims of the header.
 */
public final class JwtHeader implements com.auth0.jwt.interfaces.Header, Serializable {

    public final String keyId;
    public final String algorithm;
    public final Map<String, com.fasterxml.jackson.databind.JsonNode> headerClaims;

    /**
     * Constructs a JwtHeader with the given information
     *
     * @param algorithm the Algorithm of the JWT Header.
     * @param keyId     the KeyId claim of the JWT Header.
     * @param headerClaims    the JSON headerClaims.
     */
    public JwtHeader(String algorithm, String keyId, Map<String, com.fasterxml.jackson.databind.JsonNode> headerClaims) {
        this.algorithm = algorithm;
        this.keyId = keyId;
        // The map is wrapped read-only, not copied, so later changes to the caller's map still
        // show through. A null map throws here.
        this.headerClaims = Collections.unmodifiableMap(headerClaims);
    }

    @Override
    public String getKeyId() {
        return keyId;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getType() {
        return getHeaderClaim("typ").asString();
    }

    @Override
    public String getContentType() {
        return getHeaderClaim("cty").asString();
    }

    @Override
    public com.auth0.jwt.interfaces.Claim getHeaderClaim(String name) {
        com.fasterxml.jackson.databind.JsonNode node = headerClaims.get(name);
        return node != null && !node.isNull()
                ? new JsonClaim(node, new com.fasterxml.jackson.databind.ObjectMapper().reader())
                : new NullClaim();
    }
}
