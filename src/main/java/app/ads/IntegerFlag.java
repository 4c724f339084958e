/*
 * Integer-typed flag definition that reads its value from JSON, a Bundle or SharedPreferences,
 * using the constructor's default when no value is found.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class IntegerFlag extends FlagDefinition {
    @Override
    public final Object fromJson(JSONObject jSONObject) {
        // optInt falls back to the default when the key is missing or not numeric, and truncates a
        // fractional value, so 2.9 becomes 2.
        return Integer.valueOf(jSONObject.optInt(key, ((Integer) defaultValue).intValue()));
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // Bundle keys are prefixed with com.google.android.gms.ads.flag.; the check matters
        // because getInt yields 0 rather than the default for a missing key.
        if (!bundle.containsKey("com.google.android.gms.ads.flag.".concat(key))) {
            return (Integer) defaultValue;
        }
        return Integer.valueOf(bundle.getInt("com.google.android.gms.ads.flag.".concat(key)));
    }

    @Override
    public final Object fromPreferences(SharedPreferences sharedPreferences) {
        return Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
    }

    public IntegerFlag(String str, Integer num) {
        super(1, str, num);
    }
}
