package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * STAND-IN for the app-shielding SDK's report request (the SDK is not served by any registry): its
 * JSON holds the latest result of each check, by check key, from the shared StateMap.
 */
public abstract class BaseRequest {
    public final ConfigSource host;
    public final DeviceSecurityState state;
    public final StateMap stateMap;
    public final boolean useThreadProperties;

    public BaseRequest(ConfigSource host, DeviceSecurityState state, StateMap stateMap, boolean useThreadProperties) {
        this.host = host;
        this.state = state;
        this.stateMap = stateMap;
        this.useThreadProperties = useThreadProperties;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Object entry : stateMap.entries.entrySet()) {
            Map.Entry check = (Map.Entry) entry;
            json.put(String.valueOf(check.getKey()), String.valueOf(check.getValue()));
        }
        return json;
    }
}
