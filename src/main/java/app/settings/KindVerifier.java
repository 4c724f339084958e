/*
 * Accepts an enum number only when TypeResolver.forNumber maps it to nonzero, the same test
 * ProfileConfig.getTypeValue applies.
 */
package app.settings;

import app.helpers.TypeResolver;

import com.google.protobuf.Internal.EnumVerifier;

public final class KindVerifier implements EnumVerifier {
    public static final KindVerifier INSTANCE = new KindVerifier();

    @Override
    public final boolean isInRange(int i) {
        return TypeResolver.forNumber(i) != 0;
    }
}
