package app.jwt;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;

/**
 * Represents a decoded Payload from a JWT. It holds information related to the issuer, the subject, the audience and the Expiration time.
 * Also holds the date from which the token must not be used, and the date in which it was issued at.
 * <p>
 * It can also contain custom Claims defined by the user when creating the token.
 */
public final class JwtPayload implements com.auth0.jwt.interfaces.Payload, Serializable {

    public final String issuer;
    public final String subject;
    public final List<String> audience;
    public final java.util.Date expiresAt;
    public final java.util.Date notBefore;
    public final java.util.Date issuedAt;
    public final String id;
    public final Map<String, JsonNode> claims;
    public final ObjectReader mapper;

    /**
     * Constructs a JwtPayload with the given information
     *
     * @param issuer    the Issuer claim of the JWT Payload.
     * @param subject   the Subject claim of the JWT Payload.
     * @param audience  the Audience claim of the JWT Payload.
     * @param expiresAt the Expiration Time claim of the JWT Payload.
     * @param notBefore the Not Before claim of the JWT Payload.
     * @param issuedAt  the Issued At claim of the JWT Payload.
     * @param jwtId     the JWT Id claim of the JWT Payload.
     * @param tree      the JSON claims.
     * @param mapper    the mapper used for the claim values.
     */
    public JwtPayload(String issuer, String subject, List<String> audience, Date expiresAt, Date notBefore, Date issuedAt, String jwtId, Map<String, JsonNode> tree, ObjectReader mapper) {
        this.issuer = issuer;
        this.subject = subject;
        // A null audience stays null instead of becoming an empty list. Otherwise it is wrapped
        // read-only without copying.
        this.audience = audience == null ? null : Collections.unmodifiableList(audience);
        this.expiresAt = expiresAt;
        this.notBefore = notBefore;
        this.issuedAt = issuedAt;
        this.id = jwtId;
        // Claims must be non-null, since unmodifiableMap throws on null, unlike the audience
        // handling above.
        this.claims = Collections.unmodifiableMap(tree);
        // The same mapper is handed to every JsonClaim, so as() maps with this token's
        // configuration.
        this.mapper = mapper;
    }

    @Override
    public com.auth0.jwt.interfaces.Claim getClaim(String name) {
        Map<String, JsonNode> tree = this.claims;
        ObjectReader claimMapper = mapper;
        JsonNode node = tree.get(name);
        // Never returns null. An absent name, or a node for which isNull() holds, gives a NullClaim, so
        // callers should test isNull().
        return node != null && !node.isNull() ? new JsonClaim(node, claimMapper) : new NullClaim();
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public List<String> getAudience() {
        return audience;
    }

    @Override
    public Date getExpiresAt() {
        return expiresAt;
    }

    @Override
    public Date getNotBefore() {
        return notBefore;
    }

    @Override
    public Date getIssuedAt() {
        return issuedAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, com.auth0.jwt.interfaces.Claim> getClaims() {
        Map<String, com.auth0.jwt.interfaces.Claim> all = new java.util.HashMap<>();
        for (String name : claims.keySet()) {
            all.put(name, getClaim(name));
        }
        return Collections.unmodifiableMap(all);
    }
}
