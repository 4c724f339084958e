/*
 * Reads the whole payload into a map from claim name to JsonNode, then pulls the registered claims
 * iss, sub, aud, exp, nbf, iat and jti out through three helpers. The full map and the reader go
 * on to JwtPayload, so other claims stay readable. A payload that parses to a null map throws
 * JWTDecodeException.
 */
package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

/**
 * Deserializes the JSON of a JWT payload into a JwtPayload instance
 */
public final class TokenDeserializer extends StdDeserializer<com.auth0.jwt.interfaces.Payload> {
    public final ObjectReader mapper;

    public TokenDeserializer(ObjectReader mapper) {
        super((Class<?>) null);
        this.mapper = mapper;
    }

    @Override
    public com.auth0.jwt.interfaces.Payload deserialize(com.fasterxml.jackson.core.JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt) throws java.io.IOException {
        // Needs a parser with a codec, since the map is read through p.getCodec().
        Map<String, JsonNode> tree = p.getCodec().readValue(p, new ClaimsMapTypeReference());
        if (tree == null) {
            throw new JWTDecodeException("Parsing the Payload's JSON resulted on a Null map");
        }
        return new JwtPayload(getString(tree, "iss"), getString(tree, "sub"), getStringOrArray(tree, "aud"),
                getDate(tree, "exp"), getDate(tree, "nbf"), getDate(tree, "iat"), getString(tree, "jti"), tree, mapper);
    }

    private String getString(Map<String, JsonNode> tree, String claimName) {
        JsonNode node = tree.get(claimName);
        // An explicit JSON null counts as absent. Other node kinds give their text form, for
        // example the number 42 becomes "42".
        return node == null || node.isNull() ? null : node.asText();
    }

    /**
     * The audience may be one string or an array of strings.
     */
    private List<String> getStringOrArray(Map<String, JsonNode> tree, String claimName) {
        JsonNode node = tree.get(claimName);
        if (node == null || node.isNull()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // "a" becomes ["a"], and ["a","b"] keeps both entries in order.
        if (node.isArray()) {
            for (JsonNode element : node) {
                list.add(element.asText());
            }
        } else {
            list.add(node.asText());
        }
        return list;
    }

    /**
     * NumericDate claims are seconds since the epoch.
     */
    private Date getDate(Map<String, JsonNode> tree, String claimName) {
        JsonNode node = tree.get(claimName);
        if (node == null || node.isNull()) {
            return null;
        }
        // A text date such as "100" fails this check and throws, because only numeric nodes can
        // convert.
        if (!node.canConvertToLong()) {
            throw new JWTDecodeException(String.format("The claim '%s' contained a non-numeric date value.", claimName));
        }
        // Seconds are scaled to milliseconds, so 100 becomes new Date(100000).
        return new Date(node.asLong() * 1000);
    }
}
