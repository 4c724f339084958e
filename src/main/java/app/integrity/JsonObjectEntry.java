/*
 * Writes one JSONObject into a report under a fixed key; with org.json, a null value removes the
 * key instead of storing null.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectEntry implements ReportWriter {
    public final String key;
    public final JSONObject value;

    public JsonObjectEntry(String str, JSONObject jSONObject) {
        this.key = str;
        this.value = jSONObject;
    }

    @Override
    public final void writeTo(JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.key, this.value);
    }
}
