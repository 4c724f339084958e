/*
 * Float-typed flag definition that reads its value from JSON, a Bundle or SharedPreferences,
 * falling back to the default given at construction.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatFlag extends FlagDefinition {
    @Override
    public final Object fromJson(JSONObject jSONObject) {
        // optDouble returns a double, which is narrowed to float here; the float default is
        // widened for the call.
        return Float.valueOf((float) jSONObject.optDouble(key, ((Float) defaultValue).floatValue()));
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // Only Bundle keys carry the com.google.android.gms.ads.flag. prefix; JSON and preference
        // lookups use the bare key. containsKey is checked because getFloat would return 0.0 for a
        // missing key instead of the default.
        if (!bundle.containsKey("com.google.android.gms.ads.flag.".concat(key))) {
            return (Float) defaultValue;
        }
        return Float.valueOf(bundle.getFloat("com.google.android.gms.ads.flag.".concat(key)));
    }

    @Override
    public final Object fromPreferences(SharedPreferences sharedPreferences) {
        return Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
    }

    public FloatFlag(String str, Float f) {
        super(1, str, f);
    }
}
