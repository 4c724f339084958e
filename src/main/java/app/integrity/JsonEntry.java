/*
 * Holds one key/value pair that writeTo adds to a JSONObject with put, with value equality on both
 * fields.
 */
package app.integrity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Implements {@link ReportWriter}.
 */
public final class JsonEntry implements ReportWriter {

    public final String key;

    public final String value;


    @Override
    public final void writeTo(JSONObject object) throws JSONException {
        object.put(this.key, this.value);
    }

    public JsonEntry(final String key, final String value) {
        this.key = key;
        // A null argument is replaced by a fixed decoded string, so null is never stored as given.
        this.value = value != null ? value : StringDecoder.decode(StringDecoder.parse("7D2FEA06"));
    }

    @Override
    public final boolean equals(Object oth) {
        // Requires the exact class; because JsonEntry is final, this only rejects other types.
        return this == oth || oth != null && JsonEntry.class == oth.getClass()
                && Objects.equals(this.key, ((JsonEntry) oth).key)
                && Objects.equals(this.value, ((JsonEntry) oth).value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key, this.value);
    }
}
