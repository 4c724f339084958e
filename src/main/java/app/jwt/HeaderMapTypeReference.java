package app.jwt;

import java.util.Map;

import rm.j_2;

/**
 * Keeps the full generic map type for the header parse in HeaderDeserializer.
 */
public final class HeaderMapTypeReference extends pm.a_2<Map<String, j_2>> {
    public HeaderMapTypeReference() {
        super();
    }
}
