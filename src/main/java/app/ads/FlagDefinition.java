package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * One ads flag: its key and default value, and how its value is read from a JSON config, a Bundle
 * or SharedPreferences. The subclasses fix the value type.
 */
public abstract class FlagDefinition {
    public final int source;
    public final String key;
    public final Object defaultValue;

    public FlagDefinition(int source, String key, Object defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract Object fromJson(JSONObject jSONObject);

    public abstract Object fromBundle(Bundle bundle);

    public abstract Object fromPreferences(SharedPreferences sharedPreferences);
}
