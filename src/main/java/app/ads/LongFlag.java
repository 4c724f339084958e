/*
 * Long-typed flag definition that reads its value from JSON, a Bundle or SharedPreferences, using
 * the constructor's default when no value is found.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongFlag extends FlagDefinition {
    @Override
    public final Object fromJson(JSONObject jSONObject) {
        // optLong returns the default when the key is absent or its value cannot be read as a
        // number.
        return Long.valueOf(jSONObject.optLong(key, ((Long) defaultValue).longValue()));
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // Without this check, getLong would return 0 for a missing prefixed key instead of the
        // flag's default.
        if (!bundle.containsKey("com.google.android.gms.ads.flag.".concat(key))) {
            return (Long) defaultValue;
        }
        return Long.valueOf(bundle.getLong("com.google.android.gms.ads.flag.".concat(key)));
    }

    @Override
    public final Object fromPreferences(SharedPreferences sharedPreferences) {
        return Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
    }

    public LongFlag(String str, Long l) {
        super(1, str, l);
    }
}
