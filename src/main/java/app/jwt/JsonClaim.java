package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import textBuilder.StringBuilderFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;

/**
 * Helper class used to convert a JsonNode to another class instance
 */
public final class JsonClaim implements com.auth0.jwt.interfaces.Claim {

    public final JsonNode value;
    public final ObjectReader mapper;

    /**
     * @param node   the claim internal value
     * @param mapper the object mapper used to map the node
     */
    public JsonClaim(JsonNode node, ObjectReader mapper) {
        this.value = node;
        this.mapper = mapper;
    }

    /**
     * @return whether the claim is null or not
     */
    @Override
    public boolean isNull() {
        // Always false, because JwtPayload.getClaim wraps only present nodes for which isNull() does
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
        return value.isBoolean() ? value.asBoolean() : null;
    }

    /**
     * Gets this Claim as an Integer. If the value can't be converted to Integer, returns null.
     *
     * @return the Integer value, or null.
     */
    @Override
    public Integer asInt() {
        return value.isNumber() ? value.asInt() : null;
    }

    /**
     * Gets this Claim as a Long. If the value can't be converted to Long, returns null.
     *
     * @return the Long value, or null.
     */
    @Override
    public Long asLong() {
        return value.isNumber() ? value.asLong() : null;
    }

    /**
     * Gets this Claim as a Double. If the value can't be converted to Double, returns null.
     *
     * @return the Double value, or null.
     */
    @Override
    public Double asDouble() {
        return value.isNumber() ? value.asDouble() : null;
    }

    /**
     * Gets this Claim as a String. If the value can't be converted to String, returns null.
     *
     * @return the String value, or null.
     */
    @Override
    public String asString() {
        return value.isTextual() ? value.asText() : null;
    }

    /**
     * Gets this Claim as a Date. If the value can't be converted to Date, returns null.
     *
     * @return the Date value, or null.
     */
    @Override
    public Date asDate() {
        // Seconds since the epoch become milliseconds, so 1,700,000,000 gives 1,700,000,000,000
        // ms. asLong() returns a long, so the product is a long.
        return value.canConvertToLong() ? new Date(value.asLong() * 1000) : null;
    }

    /**
     * Maps this Claim to an instance of the given class.
     *
     * @return the mapped value.
     */
    @Override
    public <T> T as(Class<T> clazz) {
        try {
            com.fasterxml.jackson.core.JsonParser valueParser = mapper.treeAsTokens(value);
            com.fasterxml.jackson.core.ObjectCodec mapperCodec = valueParser.getCodec();
            // A parser without a codec cannot deserialize, so this fails before the read rather
            // than inside it.
            if (mapperCodec == null) {
                throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
            }
            return mapperCodec.readValue(valueParser, clazz);
        } catch (IOException e) {
            throw new com.auth0.jwt.exceptions.JWTDecodeException(StringBuilderFactory.newBuilder("Couldn't map the Claim value to ").append(clazz.getSimpleName()).toString(), e);
        }
    }

    @Override
    public boolean isMissing() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] asArray(Class<T> clazz) {
        List<T> list = asList(clazz);
        return list == null ? null : list.toArray((T[]) java.lang.reflect.Array.newInstance(clazz, list.size()));
    }

    @Override
    public <T> List<T> asList(Class<T> clazz) {
        if (!value.isArray()) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (JsonNode element : value) {
            list.add(new JsonClaim(element, mapper).as(clazz));
        }
        return list;
    }

    @Override
    public Map<String, Object> asMap() {
        if (!value.isObject()) {
            return null;
        }
        try {
            return mapper.forType(Map.class).readValue(value);
        } catch (IOException e) {
            throw new JWTDecodeException("Couldn't map the Claim value to Map", e);
        }
    }

    @Override
    public String toString() {
        // Delegates to the node, so the output is the node's own text form.
        return value.toString();
    }
}
