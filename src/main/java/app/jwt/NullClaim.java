package app.jwt;

import java.util.Date;

/**
 * Class representing a null claim. Any calls to the 'as' methods will return null.
 */
public final class NullClaim implements com.auth0.jwt.interfaces.Claim {
    /**
     * Always returns {@code true}.
     *
     * @return whether the claim is null or not.
     */
    @Override
    public boolean isNull() {
        // Stands in for an absent claim or one for which P() holds, so callers check isNull()
        // instead of comparing to null.
        return true;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Boolean asBoolean() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Integer asInt() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Long asLong() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Double asDouble() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public String asString() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Date asDate() {
        return null;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public <T> T as(Class<T> tClass) {
        // Returns null for any target class, so callers of as() must null-check as well.
        return null;
    }

    @Override
    public boolean isMissing() {
        return true;
    }

    @Override
    public <T> T[] asArray(Class<T> tClass) {
        return null;
    }

    @Override
    public <T> java.util.List<T> asList(Class<T> tClass) {
        return null;
    }

    @Override
    public java.util.Map<String, Object> asMap() {
        return null;
    }

    @Override
    public String toString() {
        // Fixed text that does not depend on which claim name was requested.
        return "Null Claim";
    }
}
