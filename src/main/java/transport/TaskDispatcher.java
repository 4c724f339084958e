/*
 * An immutable holder for an executor, an event store, a StatusListener2 and a synchronization
 * guard; it runs no work itself. All four fields are public and final and are set once in the
 * constructor.
 */
package transport;

import java.util.concurrent.Executor;

public final class TaskDispatcher {
    public final Executor executor;
    public final com.google.android.datatransport.runtime.scheduling.persistence.EventStore transportService;
    public final StatusListener2 listener;
    public final com.google.android.datatransport.runtime.synchronization.SynchronizationGuard processor;

    /**
     * Stores the references exactly as given, with no null checks.
     */
    public TaskDispatcher(Executor bgExecutor, com.google.android.datatransport.runtime.scheduling.persistence.EventStore transportService, StatusListener2 listener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard processor) {
        this.executor = bgExecutor;
        this.transportService = transportService;
        this.listener = listener;
        this.processor = processor;
    }
}
