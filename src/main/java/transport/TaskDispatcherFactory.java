/*
 * A javax.inject.Provider that builds a new TaskDispatcher on every get call from four injected
 * providers. Each call reads each provider once, in the order of the TaskDispatcher constructor's
 * parameters, so whether the dispatchers share an executor, event store, listener or guard depends
 * on how those providers are scoped. Unlike CaptureServiceFactory, its constructor takes typed
 * providers, so mismatched types fail at compile time.
 */
package transport;

import java.util.concurrent.Executor;

public final class TaskDispatcherFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Executor> executorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> transportServiceProvider;
    public final javax.inject.Provider<StatusListener2> listenerProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> processorProvider;

    /**
     * Keeps the four providers as given; nothing is read from them until get is called.
     */
    public TaskDispatcherFactory(
            javax.inject.Provider<Executor> executorProvider,
            javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> transportServiceProvider,
            javax.inject.Provider<StatusListener2> listenerProvider,
            javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> processorProvider) {
        this.executorProvider = executorProvider;
        this.transportServiceProvider = transportServiceProvider;
        this.listenerProvider = listenerProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public final Object get() {
        // Reads each provider anew on every call, so no value is cached between calls.
        Executor executor = this.executorProvider.get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore transportService = this.transportServiceProvider.get();
        StatusListener2 listener = this.listenerProvider.get();
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard processor = this.processorProvider.get();
        return new TaskDispatcher(executor, transportService, listener, processor);
    }
}
