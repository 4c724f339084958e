/*
 * Schedules one WorkSpec when run: it logs the spec's id under the tracker's tag and hands the
 * spec to the GreedyScheduler held by the given DelayedWorkTracker.
 */
package app.scheduling;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

import textBuilder.StringBuilderFactory;

public final class DelayedWorkRunnable implements Runnable {
    public final WorkSpec workSpec;
    public final DelayedWorkTracker tracker;

    public DelayedWorkRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpec workSpec) {
        this.tracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, StringBuilderFactory.create("Scheduling work ").append(this.workSpec.id).toString());
        // processor is read from the tracker when run executes, not when the runnable is built.
        this.tracker.processor.schedule(this.workSpec);
    }
}
