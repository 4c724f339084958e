/*
 * Collects the app's package name, signature and event settings, then starts two background tasks
 * at construction: a model-name lookup and an init task. logEvent throttles each event key through
 * lastLogTimes and passes allowed logs to dispatchLog, which runs them on the shared executor.
 * getModelName prefers the finished background result and otherwise resolves the name directly.
 * The static table links the one optional module name to its module id, which decides whether
 * moduleVersion is looked up or set to -1.
 */
package barcode;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamite.DynamiteModule;

import common.EventSink;
import common.ExecutorHolder;
import common.TaskExecutor;
import common.Utils;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import models.ModelNameResolver;
import startup.InitTask;
import tasks.TaskResult;

public final class BarcodeDetectorHost {

    @Nullable
    public static ModuleLoader loader;

    public static final SingleEntryMap optionalModules;

    public final HashMap lastLogTimes = new HashMap<>();

    public final HashMap eventCounts = new HashMap<>();

    public final String packageName;

    public final String signature;

    public final EventSink eventSink;

    public final EventTypeConfig eventTypeConfig;

    public final String moduleName;

    public final TaskResult modelNameTask;

    public final TaskResult initTask;

    public final int moduleVersion;

    // Maps the optional module name to its Dynamite module id.
    static {
        Object[] moduleIds = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(moduleIds[0]);
        Objects.requireNonNull(moduleIds[1]);
        optionalModules = new SingleEntryMap(moduleIds);
    }

    public BarcodeDetectorHost(Context context, EventSink eventSink, EventTypeConfig eventTypeConfig, String moduleName) {
        this.packageName = context.getPackageName();
        this.signature = Utils.getSignature(context);
        this.eventSink = eventSink;
        this.eventTypeConfig = eventTypeConfig;
        GcHelper.init();
        this.moduleName = moduleName;
        // Started at construction, so getModelName can use the result once it is ready without
        // blocking.
        this.modelNameTask = (TaskResult) TaskExecutor.getInstance().submit(new ModelNameTask(this));
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        Objects.requireNonNull(eventSink);
        this.initTask = (TaskResult) taskExecutor.submit(new InitTask(eventSink, 1));
        SingleEntryMap modules = optionalModules;
        // A moduleName not in the table leaves moduleVersion at -1 and skips the module call.
        this.moduleVersion = modules.containsKey(moduleName) ? DynamiteModule.d(context, (String) modules.get(moduleName), false) : -1;
    }

    public final String getModelName() {
        if (this.modelNameTask.isDone()) {
            return (String) this.modelNameTask.getResult();
        }
        // Until the background task finishes, the name is resolved on the calling thread instead
        // of waiting.
        return ModelNameResolver.instance.lookup(this.moduleName);
    }

    // Each event is logged at most once every 30 seconds.
    public final boolean shouldLog(EventKey eventKey, long now) {
        Long lastTime = (Long) this.lastLogTimes.get(eventKey);
        // Example: a last log at 1000 ms and now at 31000 ms gives a 30000 ms gap, which is not
        // greater than 30000, so the event is blocked; at 31001 ms it is allowed.
        return lastTime == null || now - lastTime.longValue() > TimeUnit.SECONDS.toMillis(30);
    }

    // Nearest-rank percentile of the list's values.
    public static long percentile(List list, double percent) {
        // Example: with 10 values and percent 95, ceil(9.5) is 10, so the index is 9; percent 0
        // gives -1, which is clamped to 0. An empty list, or a percent over 100, makes get throw
        // IndexOutOfBoundsException.
        return ((Long) list.get(Math.max(((int) Math.ceil((percent / 100.0d) * ((double) list.size()))) - 1, 0))).longValue();
    }

    public final void dispatchLog(EventLog eventLog, EventKey eventKey, String modelName) {
        Object lock = TaskExecutor.lock;
        // The log is handed to the shared executor, so dispatch happens off the caller's thread.
        ExecutorHolder.INSTANCE.execute(new DispatchTask(this, eventLog, eventKey, modelName));
    }

    public final void logEvent(EventWrapper eventWrapper, EventKey eventKey) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (shouldLog(eventKey, elapsedRealtime)) {
            // The time is recorded before dispatch, so repeat calls with this key inside the
            // window are blocked even while the log is still pending.
            this.lastLogTimes.put(eventKey, Long.valueOf(elapsedRealtime));
            dispatchLog(eventWrapper.getLog(), eventKey, getModelName());
        }
    }
}
