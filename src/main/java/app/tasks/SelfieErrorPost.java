package app.tasks;

import app.executor.GuardedExecutor;

/**
 * The task that a {@link GuardedExecutor} hands its delegate: it runs the command unless the
 * executor was stopped after the command was queued.
 */
public final class SelfieErrorPost implements Runnable {
    private final GuardedExecutor executor;
    private final Runnable command;

    public SelfieErrorPost(GuardedExecutor executor, Runnable command, int kind) {
        this.executor = executor;
        this.command = command;
    }

    @Override
    public void run() {
        if (!executor.stopped.get()) {
            command.run();
        }
    }
}
