/*
 * Writes a named list of strings into a JSONObject as a JSON array. Instances compare by key and
 * list contents. writeTo keeps the list's iteration order and puts the array under key, replacing
 * any existing value of that name. equals and hashCode use the same two fields, so instances
 * behave consistently as set members or map keys.
 */
package app.integrity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStringArray implements ReportWriter {
    public final String key;
    public final List<String> values;

    public JsonStringArray(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }

    @Override
    public final void writeTo(JSONObject json) throws JSONException {
        JSONArray array = new JSONArray();
        Iterator<String> it = this.values.iterator();
        while (it.hasNext()) {
            array.put(it.next());
        }
        // An empty list still writes the key, with an empty array as its value.
        json.put(this.key, array);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || JsonStringArray.class != other.getClass()) {
            return false;
        }
        JsonStringArray that = (JsonStringArray) other;
        return Objects.equals(this.key, that.key) && Objects.equals(this.values, that.values);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key, this.values);
    }
}
