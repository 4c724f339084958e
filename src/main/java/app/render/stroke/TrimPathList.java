/*
 * Holds one target used two ways. The no-argument constructor makes it a list of trim contents,
 * which addTrimPath fills and applyTrimPaths applies to a path. onEvent instead casts it to
 * ServiceHelper and forwards events to its scheduler.
 */
package app.render.stroke;

import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsListener;
import analytics.LogEventTask;
import app.analytics.service.ServiceHelper;
import analytics.ServiceLogger;

import lottie.util.PathUtils;

public final class TrimPathList implements AnalyticsListener {
    public final Object target;

    public TrimPathList(Object target) {
        super();
        this.target = target;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params) {
        // An empty origin only produces a warning, and only when a logger exists; otherwise the
        // event is dropped.
        if(TextUtils.isEmpty(origin)) {
            ServiceLogger serviceLogger = ((ServiceHelper)this.target).logger;
            if(serviceLogger != null) {
                serviceLogger.getLogChannels().warning.log("AppId not known when logging event", name);
                return;
            }
        }
        else {
            ((ServiceHelper)this.target).getScheduler().schedule(new LogEventTask(this, origin, name, params));
        }
    }

    public final void applyTrimPaths(Path path) {
        // Goes from the last added trim to the first and cuts the same path in place, so each trim
        // works on the result of the one before; null and hidden entries are skipped.
        for(int index = ((List)this.target).size() - 1; index >= 0; --index) {
            TrimPathContent trimPath = (TrimPathContent)((List)this.target).get(index);
            ThreadLocal pathLocal = PathUtils.pathLocal;
            if(trimPath != null && !trimPath.hidden) {
                // For example, start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
                PathUtils.trimPath(path, trimPath.start.getFloatValue() / 100.0F, trimPath.end.getFloatValue() / 100.0F, trimPath.offset.getFloatValue() / 360.0F);
            }
        }
    }

    public TrimPathList() {
        super();
        this.target = new ArrayList();
    }

    public final void addTrimPath(TrimPathContent trimPath) {
        ((List)this.target).add(trimPath);
    }
}
