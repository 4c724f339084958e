/*
 * Request subclass that passes its four constructor arguments straight to BaseRequest and returns
 * BaseRequest's JSON form unchanged.
 */
package app.integrity;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public final class ExtendedJsonResult extends BaseRequest {

    static {
        StringDecoder.decode(StringDecoder.unhex("7239E50FF560A8412DF59764493C616A93"));
    }

    public ExtendedJsonResult(ConfigSource dataProvider, DeviceSecurityState state, StateMap stateMap, boolean useThreadProperties) {
        super(dataProvider, state, stateMap, useThreadProperties);
    }

    @Override
    @NonNull
    public final JSONObject toJson() throws JSONException {
        // Adds only the @NonNull declaration; the object itself comes from BaseRequest.
        return super.toJson();
    }
}
