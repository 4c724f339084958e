/*
 * Boots the integrity checks: creates the SecurityMonitor, a BroadcastSender and a CheckRegistry,
 * starts each enabled check once, schedules periodic re-runs and launches a DocumentReadyPost
 * thread. The first checks run synchronously on the thread that calls the constructor.
 */
package app.integrity;

import android.content.Context;

import strings.StringDecoder;
import app.tasks.DocumentReadyPost;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class Launcher implements Config {
    public final SecurityMonitor monitor;
    public final CheckRegistry checks_obj;

    static {
        // Loads a native library when the class is first used, before any constructor runs; a
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary(StringDecoder.decode(StringDecoder.fromHex("603FE51FF47AB55A")));
    }

    public Launcher(Context context, BitmaskStore deviceLockState, String s, ConfigSource apiClient, CheckCallbacks disabledCheckIdStore) {
        this.monitor = new SecurityMonitor(
                apiClient,
                new DeviceSecurityState(context),
                s,
                disabledCheckIdStore,
                this
        );
        BroadcastSender reportSink = new BroadcastSender(context, ((ThreatState) disabledCheckIdStore).probe);
        this.checks_obj = new CheckRegistry(
                context,
                deviceLockState,
                this.monitor,
                apiClient,
                disabledCheckIdStore,
                reportSink
        );
        ArrayList reporters = (ArrayList) this.checks_obj.getChecks();
        // Null entries are skipped and disabled reporters are never started; NoopReporter always
        // reports disabled.
        for (Object arrayList : reporters) {
            if (arrayList != null) {
                Reporter reporter = (Reporter) arrayList;
                if (reporter.isEnabled()) {
                    reporter.start(context);
                }
            }
        }
        // Re-runs the checks every 180 seconds
        PeriodicTask periodicTask = new PeriodicTask(this.checks_obj, context);
        // Fixed delay: the first run comes 180 s after construction and each later run 180 s after
        // the previous one ends, so runs on this single thread never overlap.
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(periodicTask, 180L, 180L, TimeUnit.SECONDS);

        (new Thread(
                new DocumentReadyPost(this, context, 4)
        )).start();
    }
}
