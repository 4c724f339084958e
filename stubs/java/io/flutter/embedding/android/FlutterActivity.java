// Stand-in for the Flutter engine's host activity (not rebuilt here): no Flutter UI is drawn. It
// attaches to the cached engine named in its intent and shows, as plain text, the last route that
// native code pushed on "NavigatorChannel" (the route the Flutter screen would show).
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;

import java.util.List;
import java.util.Map;

public class FlutterActivity extends Activity {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private FlutterEngine flutterEngine;
    private TextView routeView;

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        routeView = new TextView(this);
        setContentView(routeView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        routeView.setText(currentRoute());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The route of the last "route" call sent on NavigatorChannel, or "/" when none was sent. */
    public String currentRoute() {
        List<MethodCall> calls = flutterEngine.getDartExecutor().sentCalls("NavigatorChannel");
        for (int i = calls.size() - 1; i >= 0; i--) {
            MethodCall call = calls.get(i);
            if ("route".equals(call.method) && call.arguments instanceof Map) {
                return String.valueOf(((Map<?, ?>) call.arguments).get("route"));
            }
        }
        return "/";
    }

    public static class CachedEngineIntentBuilder {
        private final String cachedEngineId;

        protected CachedEngineIntentBuilder(String cachedEngineId) {
            this.cachedEngineId = cachedEngineId;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId);
        }
    }
}
