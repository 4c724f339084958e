/*
 * Runs one of three background jobs, chosen by the constructor used and kept in mode, with
 * payload, key and extra holding different objects per job. Mode 0 turns the latency samples a
 * BarcodeDetectorHost has pending for one event type into one aggregated log event per alert key,
 * then drops that pending entry. Mode 1 serializes default event parameters for an app id and
 * writes them to the default_event_params table. Mode 2 fetches the app instance id while holding
 * the AtomicReference's lock, stores it, and calls notify on that reference so a waiting thread
 * can read it.
 */
package barcode;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.RemoteException;

import analytics.AnalyticsEvent;
import app.analytics.service.AppMeasurementService;
import analytics.EventDatabase;
import analytics.LogUtils;
import analytics.MeasurementManager;
import analytics.MeasurementRuntime;
import analytics.RemoteMeasurementService;
import analytics.RemoteServiceClient;
import app.analytics.service.UploadCallback;
import common.Checks;
import vision.DetectorOptions;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsTask implements Runnable {
    // Selects which of the three tasks run() performs.
    public final int mode;
    /**
     * Mode 0: the BarcodeDetectorHost; mode 1: the AppMeasurementService; mode 2: the
     * AtomicReference that receives the id and is also the lock and notify target.
     */
    public Object payload;
    /**
     * Mode 0: the LogEventType; mode 1: the app id; mode 2: the zzn passed to the remote call.
     */
    public Object key;
    /**
     * Mode 0: the UploadCallback whose config picks thick or thin; mode 1: the parameter Bundle;
     * mode 2: the RemoteServiceClient.
     */
    public Object extra;

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0 or 1 takes the default branch; the constructors only ever set 0, 1
        // or 2.
        switch (this.mode) {
            case 0:
                final BarcodeDetectorHost barcodeDetectorHost = (BarcodeDetectorHost) this.payload;
                LogEventType eventType = (LogEventType) this.key;
                final UploadCallback uploadCallback = (UploadCallback) this.extra;
                final LatencyMultimap latencies = (LatencyMultimap) barcodeDetectorHost.pendingCounts.get(eventType);
                // With no pending samples for this event type, nothing is logged and nothing is
                // removed.
                if (latencies != null) {
                    for (Object alertKey : latencies.keys()) {
                        // Copies the values so that the sort below leaves the multimap's own order
                        // untouched.
                        ArrayList<Long> samples = new ArrayList<>(latencies.valuesFor(alertKey));
                        Collections.sort(samples);
                        long j = 0;
                        for (Long l : samples) {
                            j += l.longValue();
                        }
                        LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
                        // Integer division truncates: samples 3, 4 and 6 sum to 13, giving a mean
                        // of 4. The mask clears the sign bit, so a negative result becomes
                        // non-negative.
                        statsBuilder.mean = Long.valueOf(j / samples.size()) & 0x7fffffffffffffffL;
                        // Percentiles are taken over the sorted copy, from 100 for the maximum
                        // down to 0 for the minimum.
                        statsBuilder.max = Long.valueOf(BarcodeDetectorHost.percentile(samples, 100.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.p75 = Long.valueOf(BarcodeDetectorHost.percentile(samples, 75.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.median = Long.valueOf(BarcodeDetectorHost.percentile(samples, 50.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.p25 = Long.valueOf(BarcodeDetectorHost.percentile(samples, 25.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.min = Long.valueOf(BarcodeDetectorHost.percentile(samples, 0.0d)) & 0x7fffffffffffffffL;
                        final StringBuilderHelper stringBuilderHelper = new StringBuilderHelper(statsBuilder);
                        final int size = samples.size();
                        final ConnectionAlert connectionAlert = (ConnectionAlert) alertKey;
                        LogEventBuilder eventBuilder = new LogEventBuilder();
                        // Marks the event as thick or thin according to the callback's
                        // DetectorOptions.
                        eventBuilder.type = ((DetectorOptions) uploadCallback.config).thick ? LibraryType.TYPE_THICK : LibraryType.TYPE_THIN;
                        AggregatedEventBuilder aggregatedBuilder = new AggregatedEventBuilder();
                        // The sample count, masked to a non-negative int.
                        aggregatedBuilder.count = Integer.valueOf(size).intValue() & 0x7fffffff;
                        aggregatedBuilder.alert = connectionAlert;
                        aggregatedBuilder.summary = stringBuilderHelper;
                        eventBuilder.detail = new AggregatedEvent(aggregatedBuilder);
                        // One event is dispatched per alert key, tagged with the host's resolved
                        // model name.
                        barcodeDetectorHost.dispatchLog(LogEventFactory.create(eventBuilder), eventType, barcodeDetectorHost.resolveModelName());
                    }
                    // Removed only after every alert key has been dispatched, so an exception
                    // inside the loop leaves the samples pending.
                    barcodeDetectorHost.pendingCounts.remove(eventType);
                    return;
                }
                return;
            case 1:
                AppMeasurementService appMeasurementService = (AppMeasurementService) this.payload;
                String appId = (String) this.key;
                Bundle parameters = (Bundle) this.extra;
                EventDatabase database = appMeasurementService.manager.database;
                // The manager check and the database's thread and init checks all run before any
                // row is built.
                MeasurementManager.requireInitialized(database);
                database.verifyThread();
                database.verifyInitialized();
                // Wraps the parameters in an event built with an empty string, the name "dep" and
                // 0L; the converter then turns it into the proto bytes stored in the parameters
                // column.
                AnalyticsEvent event = new AnalyticsEvent((MeasurementRuntime) database.runtime, "", appId, "dep", 0L, parameters);
                byte[] data = database.converter().toProto(event).toByteArray();
                database.logger().debug.logWithArgs("Saving default event parameters, appId, data size", database.formatter().format(appId), data.length);
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);
                try {
                    // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that violates a constraint is
                    // replaced instead of failing the insert; a return of -1 means the insert
                    // failed.
                    if (database.writableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        database.logger().error.logWithArg("Failed to insert default event parameters (got -1). appId", LogUtils.safeId(appId));
                    }
                } catch (SQLiteException e) {
                    // SQLite errors are logged and swallowed, and the task still returns normally.
                    database.logger().error.logWithArgs("Error storing default event parameters. appId", LogUtils.safeId(appId), e);
                }
                return;
            default:
                // Holding the reference's monitor is required for the notify() in the finally
                // block, which would otherwise throw IllegalMonitorStateException.
                synchronized (this.payload) {
                    try {
                        // Without analytics storage consent, the id is cleared in the identity,
                        // the preferences and the reference instead of being fetched.
                        if (((RemoteServiceClient) this.extra).preferences().consentState().isAnalyticsStorageGranted()) {
                            RemoteMeasurementService remoteService = ((RemoteServiceClient) this.extra).service;
                            // With no connected service, logs and returns with the reference
                            // unchanged; the finally block still notifies.
                            if (remoteService == null) {
                                ((RemoteServiceClient) this.extra).logger().error.log("Failed to get app instance id");
                                return;
                            }
                            // Fails fast on a null target before the remote call.
                            Checks.checkNotNull((zzn) this.key);
                            ((AtomicReference) this.payload).set(remoteService.getAppInstanceId((zzn) this.key));
                            // Only a non-null id is copied to the app identity and persisted in
                            // preferences; onAppInstanceIdFetched runs in either case.
                            String str = (String) ((AtomicReference) this.payload).get();
                            if (str != null) {
                                ((RemoteServiceClient) this.extra).appIdentity().setAppInstanceId(str);
                                ((RemoteServiceClient) this.extra).preferences().appInstanceId.store(str);
                            }
                            ((RemoteServiceClient) this.extra).onAppInstanceIdFetched();
                            // Returning from inside try still runs finally, so waiters wake on
                            // every path, including after a RemoteException.
                            return;
                        }
                        ((RemoteServiceClient) this.extra).logger().warning.log("Analytics storage consent denied; will not get app instance id");
                        ((RemoteServiceClient) this.extra).appIdentity().setAppInstanceId(null);
                        ((RemoteServiceClient) this.extra).preferences().appInstanceId.store(null);
                        ((AtomicReference) this.payload).set(null);
                    } catch (RemoteException e) {
                        ((RemoteServiceClient) this.extra).logger().error.logWithArg("Failed to get app instance id", e);
                    } finally {
                        // Wakes the thread waiting for the app instance id.
                        ((AtomicReference) this.payload).notify();
                    }
                }
                return;
        }
    }

    /**
     * Mode 0: aggregate and log the host's pending samples for eventType.
     */
    public AnalyticsTask(BarcodeDetectorHost barcodeDetectorHost, LogEventType eventType, UploadCallback uploadCallback) {
        this.mode = 0;
        this.payload = barcodeDetectorHost;
        this.key = eventType;
        this.extra = uploadCallback;
    }

    /**
     * Mode 1: store bundle as the default event parameters for app id str.
     */
    public AnalyticsTask(AppMeasurementService appMeasurementService, String str, Bundle bundle) {
        this.mode = 1;
        this.payload = appMeasurementService;
        this.key = str;
        this.extra = bundle;
    }

    /**
     * Mode 2: the fields are filled out of argument order, with the client going to extra and the
     * reference to payload.
     */
    public AnalyticsTask(RemoteServiceClient client, AtomicReference atomicReference, zzn target) {
        this.mode = 2;
        this.payload = atomicReference;
        this.key = target;
        this.extra = client;
    }
}
