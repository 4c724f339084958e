/*
 * Groups a GreedyScheduler, a RunnableScheduler and a map meant for runnables, and defines the log
 * tag that DelayedWorkRunnable writes under.
 */
package app.scheduling;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.work.Logger;

import androidx.work.impl.background.greedy.GreedyScheduler;

public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final GreedyScheduler processor;
    public final androidx.work.RunnableScheduler scheduler;
    /**
     * A raw HashMap, created empty; no code here puts entries into it.
     */
    public final HashMap runnables;

    public DelayedWorkTracker(@NonNull GreedyScheduler processor, @NonNull androidx.work.RunnableScheduler scheduler) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.runnables = new HashMap();
    }
}
