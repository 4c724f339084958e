/*
 * Type token for Map<String, JsonNode>, used by HeaderDeserializer to read a header's JSON object
 * as a map.
 */
package app.jwt;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

public final class HeaderMapTypeReference extends com.fasterxml.jackson.core.type.TypeReference<Map<String, JsonNode>> {
    public HeaderMapTypeReference() {
        super();
    }
}
