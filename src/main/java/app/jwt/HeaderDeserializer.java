/*
 * Reads a JWT header's JSON object into a JwtHeader. The parser's own codec reads the object as a
 * map of names to JsonNode values. alg and kid are extracted as text through getStringClaim, and
 * the full map is kept so other header claims stay reachable.
 */
package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import java.util.Map;

import com.fasterxml.jackson.databind.ObjectReader;

import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

/**
 * Deserializes the JSON of a JWT header into a JwtHeader instance
 */
public final class HeaderDeserializer extends StdDeserializer<com.auth0.jwt.interfaces.Header> {
    public final ObjectReader mapper;

    public HeaderDeserializer(ObjectReader mapper) {
        super((Class<?>) null);
        this.mapper = mapper;
    }

    @Override
    public com.auth0.jwt.interfaces.Header deserialize(com.fasterxml.jackson.core.JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt) throws java.io.IOException {
        // getCodec() must return a codec, or this line throws NullPointerException; a JSON null
        // instead yields a null map, which is caught just below.
        Map<String, com.fasterxml.jackson.databind.JsonNode> headerTree = p.getCodec().readValue(p, new HeaderMapTypeReference());
        if (headerTree == null) {
            throw new JWTDecodeException("Parsing the Header's JSON resulted on a Null map");
        }
        String alg = getStringClaim(headerTree, "alg");
        getStringClaim(headerTree, "typ");
        getStringClaim(headerTree, "cty");
        String kid = getStringClaim(headerTree, "kid");
        // Arguments go as (alg, kid, map), matching JwtHeader's constructor order of algorithm
        // then keyId.
        return new JwtHeader(alg, kid, headerTree);
    }

    /**
     * An absent key, or a node for which isNull() holds, gives null.
     */
    public String getStringClaim(Map<String, com.fasterxml.jackson.databind.JsonNode> tree, String claimName) {
        com.fasterxml.jackson.databind.JsonNode claim = tree.get(claimName);
        if (claim != null && !claim.isNull()) {
            return claim.asText();
        }
        return null;
    }
}
