package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;

import rm.q_2;
import rm.r_2;
import rm.w_2;
import rm.x_2;

public final class JwtMapperFactory {
    public final r_2 headerMapper;
    public final r_2 tokenMapper;

    public JwtMapperFactory() {
        q_2 mapper = new q_2(null, null, null);
        // turn off FAIL_ON_EMPTY_BEANS in the serialization config
        w_2 serializationConfig = mapper.e;
        int features = serializationConfig.m;
        // Clears only the FAIL_ON_EMPTY_BEANS bit. A new config is built only when that bit was
        // set.
        int newFeatures = features & ~x_2.FAIL_ON_EMPTY_BEANS.b;
        mapper.e = newFeatures != features
                ? new w_2(serializationConfig, serializationConfig.a, newFeatures, serializationConfig.n,
                        serializationConfig.o, serializationConfig.p, serializationConfig.q)
                : serializationConfig;
        // leave empty values out when serializing
        im.r_2.a_2 nonEmpty = im.r_2.a_2.NON_EMPTY;
        mapper.d.a = im.r_2.b_2.a(nonEmpty, nonEmpty);
        cn.b_2 module = new cn.b_2();
        // One claim mapper is shared by both deserializers, so header and payload claims are
        // mapped the same way.
        final r_2 claimMapper = new r_2(mapper, mapper.h, null);
        final TokenDeserializer tokenDeserializer = new TokenDeserializer(claimMapper);
        module.e(nj.e_2.class, tokenDeserializer);
        final HeaderDeserializer headerDeserializer = new HeaderDeserializer(claimMapper);
        module.e(nj.d_2.class, headerDeserializer);
        // The module is registered before the readers are built, so both readers use these
        // deserializers.
        mapper.h(module);
        this.tokenMapper = mapper.g(nj.e_2.class);
        this.headerMapper = mapper.g(nj.d_2.class);
    }

    /**
     * The raw input is echoed into the message, so the exception text can hold the whole string
     * passed in.
     */
    public static JWTDecodeException invalidJsonException(String json) {
        return new JWTDecodeException(String.format("The string '%s' doesn't have a valid JSON format.", json));
    }
}
