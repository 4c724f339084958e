package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import app.util.StringBuilderFactory;

import dn.t_2;

import java.io.IOException;
import java.util.Date;

import rm.j_2;
import rm.r_2;

/**
 * Helper class used to convert a JsonNode to another class instance
 */
public final class JsonClaim implements nj.a_2 {

    public final j_2 value;
    public final r_2 mapper;

    /**
     * @param node   the claim internal value
     * @param mapper the object mapper used to map the node
     */
    public JsonClaim(j_2 node, r_2 mapper) {
        this.value = node;
        this.mapper = mapper;
    }

    /**
     * @return whether the claim is null or not
     */
    @Override
    public boolean isNull() {
        // Always false, because JwtPayload.getClaim wraps only present nodes for which P() does
        // not hold and returns NullClaim otherwise.
        return false;
    }

    /**
     * Gets this Claim as a Boolean. If the value can't be converted to Boolean, returns null.
     *
     * @return the Boolean value, or null.
     */
    @Override
    public Boolean asBoolean() {
        return value.O() == 3 ? value.q() : null;
    }

    /**
     * Gets this Claim as an Integer. If the value can't be converted to Integer, returns null.
     *
     * @return the Integer value, or null.
     */
    @Override
    public Integer asInt() {
        return value.Q() ? value.y() : null;
    }

    /**
     * Gets this Claim as a Long. If the value can't be converted to Long, returns null.
     *
     * @return the Long value, or null.
     */
    @Override
    public Long asLong() {
        return value.Q() ? value.A() : null;
    }

    /**
     * Gets this Claim as a Double. If the value can't be converted to Double, returns null.
     *
     * @return the Double value, or null.
     */
    @Override
    public Double asDouble() {
        return value.Q() ? value.w() : null;
    }

    /**
     * Gets this Claim as a String. If the value can't be converted to String, returns null.
     *
     * @return the String value, or null.
     */
    @Override
    public String asString() {
        return value.R() ? value.D() : null;
    }

    /**
     * Gets this Claim as a Date. If the value can't be converted to Date, returns null.
     *
     * @return the Date value, or null.
     */
    @Override
    public Date asDate() {
        // Seconds since the epoch become milliseconds, so 1,700,000,000 gives 1,700,000,000,000
        // ms. A() returns a long, so the product is a long.
        return value.I() ? new Date(value.A() * 1000) : null;
    }

    /**
     * Maps this Claim to an instance of the given class.
     *
     * @return the mapped value.
     */
    @Override
    public <T> T as(Class<T> clazz) {
        try {
            jm.g_2 valueParser = mapper.q(value);
            jm.j_2 mapperCodec = ((t_2) valueParser).k;
            // A parser without a codec cannot deserialize, so this fails before the read rather
            // than inside it.
            if (mapperCodec == null) {
                throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
            }
            return (T) mapperCodec.a(valueParser);
        } catch (IOException e) {
            throw new com.auth0.jwt.exceptions.JWTDecodeException(StringBuilderFactory.newBuilder("Couldn't map the Claim value to ").append(Object[].class.getSimpleName()).toString(), e);
        }
    }

    @Override
    public String toString() {
        // Delegates to the node, so the output is the node's own text form.
        return value.toString();
    }
}
