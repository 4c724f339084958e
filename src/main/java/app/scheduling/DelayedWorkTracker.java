package app.scheduling;

import androidx.annotation.NonNull;

import java.util.HashMap;

import r5.j_2;

import app.scheduling.c_2;

/**
 * Bundles the processor and scheduler that delayed runnables reach through their tracker.
 */
public final class DelayedWorkTracker {
    /**
     * Shared log tag; DelayedWorkRunnable logs under it too.
     */
    public static final String TAG = j_2.g("DelayedWorkTracker");
    public final c_2 processor;
    public final s5.c_2 scheduler;
    /**
     * Raw map, created empty here; nothing in this class adds to it.
     */
    public final HashMap runnables;

    public DelayedWorkTracker(@NonNull c_2 processor, @NonNull s5.c_2 scheduler) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.runnables = new HashMap();
    }
}
