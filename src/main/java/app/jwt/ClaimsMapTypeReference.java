package app.jwt;

import java.util.Map;

import rm.j_2;

/**
 * Declares the same generic map type as HeaderMapTypeReference.
 */
public final class ClaimsMapTypeReference extends pm.a_2<Map<String, j_2>> {
    public ClaimsMapTypeReference() {
        super();
    }
}
