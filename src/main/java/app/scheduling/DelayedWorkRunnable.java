package app.scheduling;

import a6.s_2;

import r5.j_2;

import textBuilder.StringBuilderFactory;

/**
 * Hands one work spec to the tracker's processor when run, so each run passes the same spec again.
 */
public final class DelayedWorkRunnable implements Runnable {
    public final s_2 workSpec;
    public final DelayedWorkTracker tracker;

    public DelayedWorkRunnable(DelayedWorkTracker delayedWorkTracker, s_2 workSpec) {
        this.tracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        // Logs under the tracker's tag before handing off, so the log line appears even if the
        // processor call throws.
        j_2.e().a(DelayedWorkTracker.TAG, StringBuilderFactory.create("Scheduling work ").append(this.workSpec.a_5).toString());
        this.tracker.processor.a(this.workSpec);
    }
}
