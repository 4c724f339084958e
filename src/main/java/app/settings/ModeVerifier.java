/*
 * Accepts an enum number only when FetchProfileAction.forNumber maps it to nonzero, the test
 * behind ProfileConfig.getModeValue.
 */
package app.settings;

import com.google.protobuf.Internal.EnumVerifier;

public final class ModeVerifier implements EnumVerifier {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    @Override
    public final boolean isInRange(int i) {
        return FetchProfileAction.forNumber(i) != 0;
    }
}
