/*
 * Captures Map<String, JsonNode> as a Jackson type token so JSON objects can be read into that map
 * type.
 */
package app.jwt;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

public final class ClaimsMapTypeReference extends com.fasterxml.jackson.core.type.TypeReference<Map<String, JsonNode>> {
    public ClaimsMapTypeReference() {
        super();
    }
}
