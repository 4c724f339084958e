/*
 * Caches one string preference from the owner's SharedPreferences under a fixed key that must be
 * non-empty.
 */
package app.analytics.service;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class PreferenceStringCache {
    public final String key;
    public boolean loaded;
    public String value;

    public final PreferenceProvider owner;

    public PreferenceStringCache(PreferenceProvider owner, String str) {
        this.owner = owner;
        Preconditions.checkNotEmpty(str);
        this.key = str;
    }

    public final String getValue() {
        // Loads only once. A missing key gives null, and changes made outside setValue after the
        // first load are not seen.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.owner.getPreferences().getString(this.key, null);
        }
        return this.value;
    }

    public final void setValue(String str) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.putString(this.key, str);
        // apply writes to disk asynchronously, so the cached value is updated at once rather than
        // after the disk write.
        edit.apply();
        this.value = str;
    }
}
