/*
 * Gives the app a stable device identifier: a random UUID generated on the first construction and
 * saved in hashed preferences, then read back on later runs.
 */
package app.integrity;

import android.content.Context;

import app.log.StringUtils;
import strings.StringDecoder;

import java.util.UUID;

public final class DeviceIdStore extends HashedPreferences {
    public final String deviceId;
    public final AssetVerifier deviceIdStore;

    static {
        StringUtils.log("7A34F51EE77DA2460DFD", "7536E70DF5");
    }

    public DeviceIdStore(Context context) {
        super(context);
        // contains also finds a value kept under the unhashed key, while a new id is always
        // written under the hashed one.
        if (!contains(StringDecoder.decode(StringDecoder.fromHex("7A34F51EE77DA2460DFD")))) {
            String uuid = UUID.randomUUID().toString();
            this.deviceId = uuid;
            putValue(StringDecoder.decode(StringDecoder.fromHex("7A34F51EE77DA2460DFD")), uuid);
        } else {
            this.deviceId = getPreferenceValue(StringDecoder.decode(StringDecoder.fromHex("7A34F51EE77DA2460DFD")));
        }
        this.deviceIdStore = new AssetVerifier(context);
    }
}
