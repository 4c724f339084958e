package app.analytics.service;

import android.content.SharedPreferences;

/**
 * Hands out the SharedPreferences that PreferenceStringCache reads and writes.
 */
public interface PreferenceProvider {
    SharedPreferences getPreferences();
}
