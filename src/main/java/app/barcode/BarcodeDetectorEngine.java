/*
 * Tracks a barcode module version and throttles the reporting of events to a background executor.
 * The constructor calls LibraryLoader.ensureLoaded and starts two TaskRunner tasks, a
 * ModuleVersionCallable and options.load. It then looks up the module key in a one-entry map and
 * stores DynamiteModule.d's result for the mapped package in moduleVersion, or -1 when the key is
 * absent. report timestamps each EventKind in lastReportTimes, drops repeats inside the throttle
 * window, and passes a new marker with the resolved version to dispatch, which queues a
 * DispatchTask. percentile is a standalone nearest-rank helper.
 */
package app.barcode;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamite.DynamiteModule;

import common.AppVersion;
import common.BackgroundExecutor;
import common.ClientOptions;
import common.TaskRunner;
import tasks.AsyncResult;
import versions.ProfileDirections;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class BarcodeDetectorEngine
{
    /**
     * Maps the single key "optional-module-barcode" to its package name; any other moduleKey
     * leaves moduleVersion at -1.
     */
    public static final SingletonImmutableMap OPTIONAL_MODULE_PACKAGES;
    public final String packageName;
    public final String buildId;
    public final ClientOptions options;
    public final ResultSink listener;
    public final String moduleKey;
    public final AsyncResult dynamicModuleTask;
    public final AsyncResult fallbackTask;
    public final int moduleVersion;
    /**
     * Last accepted report time per EventKind, in elapsedRealtime milliseconds; shouldReport reads
     * it and report writes it.
     */
    public final HashMap lastReportTimes;
    public final HashMap cachedResults;
    @Nullable
    public static ButtonClickBinder cachedDetector;
    
    static {
        final Object moduleName = "optional-module-barcode";
        final Object modulePackage = "com.google.android.gms.vision.barcode";
        // The requireNonNull checks run on constants, so they never throw here; entries holds the
        // key at index 0 and the value at index 1, the layout SingletonImmutableMap reads.
        Objects.requireNonNull(moduleName);
        final Object checkedPackage;
        Objects.requireNonNull(checkedPackage = modulePackage);
        final Object[] entries = { moduleName, checkedPackage };
        OPTIONAL_MODULE_PACKAGES = new SingletonImmutableMap(entries);
    }
    
    /**
     * Picks the element at nearest-rank position ceil(n/100 × size), counting from 1. For size 10
     * and n 90 this gives 9.0, rank 9, index 8, while n 0 clamps to index 0. The result is a
     * percentile only if the caller passes a list sorted ascending. An empty list makes get(0)
     * throw, and elements must be Long for the cast to unbox.
     */
    public static long percentile(final List list, final double n) {
        final double n2 = n / 100.0 * list.size();
        final double ceil = Math.ceil(n2);
        return (long)list.get(Math.max((int)ceil - 1, 0));
    }
    
    public final void dispatch(final BarcodeMarker barcodeMarker, final EventKind kind, final String version) {
        final Object lock = TaskRunner.lock;
        final BackgroundExecutor instance = BackgroundExecutor.INSTANCE;
        // The task runs later on the background executor, so dispatch returns before the
        // DispatchTask runs.
        instance.execute(new DispatchTask(this, barcodeMarker, kind, version));
    }
    
    public final void report(final MarkerSource source, final EventKind kind) {
        // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes
        // cannot reset the throttle.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!this.shouldReport(kind, elapsedRealtime)) {
            return;
        }
        // The time is stored before dispatching, so a second report of the same kind inside the
        // window is dropped even if the first task has not run yet.
        this.lastReportTimes.put(kind, elapsedRealtime);
        // source.create() runs only once the throttle has passed, so rejected reports build no
        // marker.
        this.dispatch(source.create(), kind, this.resolveVersion());
    }
    
    public final String resolveVersion() {
        // Uses the task's value once it has completed and otherwise asks ProfileDirections for
        // moduleKey, so reports sent before the task finishes do not wait on it.
        if (this.dynamicModuleTask.isReady()) {
            return (String) this.dynamicModuleTask.getValue();
        }
        return ProfileDirections.shared.versionOf(this.moduleKey);
    }
    
    // reports for the same kind are throttled to one per 30 seconds
    public final boolean shouldReport(final EventKind kind, final long n) {
        // With a last report at 10000 ms, a call at 40000 has a gap of exactly 30000 and is
        // refused because the test is strictly greater, while a call at 40001 passes. A kind never
        // reported has no entry and passes at once.
        return  (this.lastReportTimes.get(kind) == null || n - (long)this.lastReportTimes.get(kind) > TimeUnit.SECONDS.toMillis(30L));
    }
    
    public BarcodeDetectorEngine(
            final Context context,
            final ClientOptions options,
            final ResultSink listener,
            String moduleKey)
    {
        super();
        this.lastReportTimes = new HashMap();
        this.cachedResults = new HashMap();
        this.packageName = context.getPackageName();
        this.buildId = AppVersion.of(context);
        this.options = options;
        this.listener = listener;
        // This runs before the tasks below are submitted, so they start only after ensureLoaded
        // has returned.
        LibraryLoader.ensureLoaded();
        this.moduleKey = moduleKey;
        // Both tasks start here and run asynchronously, and resolveVersion checks
        // dynamicModuleTask without blocking on it.
        this.dynamicModuleTask = (AsyncResult)TaskRunner.getInstance().submit(new ModuleVersionCallable(this));
        this.fallbackTask = (AsyncResult)TaskRunner.getInstance().submit(options::load);
        if (!BarcodeDetectorEngine.OPTIONAL_MODULE_PACKAGES.containsKey(this.moduleKey)) {
            this.moduleVersion = -1;
        }
        else {
            // The parameter is reused to hold the mapped package name, while the field keeps the
            // original key.
            moduleKey = (String)BarcodeDetectorEngine.OPTIONAL_MODULE_PACKAGES.get(this.moduleKey);
            this.moduleVersion = DynamiteModule.d(context, moduleKey, false);
        }
    }
}
