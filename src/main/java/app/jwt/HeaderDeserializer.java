package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import java.util.Map;

import rm.r_2;

import wm.z_2;

/**
 * Deserializes the JSON of a JWT header into a JwtHeader instance
 */
public final class HeaderDeserializer extends z_2 {
    public final r_2 mapper;

    public HeaderDeserializer(r_2 mapper) {
        super((Class<?>) null);
        this.mapper = mapper;
    }

    @Override
    public Object d(jm.g_2 p, rm.f_2 ctxt) {
        // Reads the whole header object as one map. A null result is rejected before any claim is
        // read.
        Map<String, rm.j_2> headerTree = p.j().b(p, new HeaderMapTypeReference());
        if (headerTree == null) {
            throw new JWTDecodeException("Parsing the Header's JSON resulted on a Null map");
        }
        // alg and kid may be null when absent. The full map is still kept in the header either
        // way.
        String alg = getStringClaim(headerTree, "alg");
        getStringClaim(headerTree, "typ");
        getStringClaim(headerTree, "cty");
        String kid = getStringClaim(headerTree, "kid");
        return new JwtHeader(alg, kid, headerTree);
    }

    /**
     * An absent key, or a node for which P() holds, gives null.
     */
    public String getStringClaim(Map<String, rm.j_2> tree, String claimName) {
        rm.j_2 claim = tree.get(claimName);
        if (claim != null && !claim.P()) {
            return claim.E();
        }
        return null;
    }
}
