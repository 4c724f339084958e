// Stand-in for the Flutter engine (a host program, not rebuilt here): the activity-result listener
// that plugins register.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
