/*
 * Builds two Jackson readers for JWT parts: one reads a Payload through TokenDeserializer, the
 * other a Header through HeaderDeserializer. Both come from one mapper that is set up for
 * serialization first, and the two deserializers share a reader taken from it. A static helper
 * builds the invalid-JSON exception.
 */
package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;

public final class JwtMapperFactory {
    public final ObjectReader headerMapper;
    public final ObjectReader tokenMapper;

    public JwtMapperFactory() {
        ObjectMapper mapper = new ObjectMapper(null, null, null);
        // turn off FAIL_ON_EMPTY_BEANS in the serialization config
        SerializationConfig serializationConfig = mapper.getSerializationConfig();
        int features = serializationConfig.getSerializationFeatures();
        // Clearing the bit and comparing masks tells whether FAIL_ON_EMPTY_BEANS was on; only then
        // is a new config made with without().
        int newFeatures = features & ~SerializationFeature.FAIL_ON_EMPTY_BEANS.getMask();
        mapper.setConfig(newFeatures != features
                ? serializationConfig.without(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                : serializationConfig);
        // leave empty values out when serializing
        com.fasterxml.jackson.annotation.JsonInclude.Include nonEmpty = com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;
        mapper.setDefaultPropertyInclusion(com.fasterxml.jackson.annotation.JsonInclude.Value.construct(nonEmpty, nonEmpty));
        com.fasterxml.jackson.databind.module.SimpleModule module = new com.fasterxml.jackson.databind.module.SimpleModule();
        final ObjectReader claimMapper = mapper.reader();
        final TokenDeserializer tokenDeserializer = new TokenDeserializer(claimMapper);
        module.addDeserializer(com.auth0.jwt.interfaces.Payload.class, tokenDeserializer);
        final HeaderDeserializer headerDeserializer = new HeaderDeserializer(claimMapper);
        module.addDeserializer(com.auth0.jwt.interfaces.Header.class, headerDeserializer);
        mapper.registerModule(module);
        // readerFor fixes the target type, so readValue on each reader dispatches to the
        // deserializer registered for that type above.
        this.tokenMapper = mapper.readerFor(com.auth0.jwt.interfaces.Payload.class);
        this.headerMapper = mapper.readerFor(com.auth0.jwt.interfaces.Header.class);
    }

    /**
     * Returns rather than throws the exception. Input abc gives the message: The string 'abc'
     * doesn't have a valid JSON format.
     */
    public static JWTDecodeException invalidJsonException(String json) {
        return new JWTDecodeException(String.format("The string '%s' doesn't have a valid JSON format.", json));
    }
}
