/*
 * A javax.inject.Provider that builds a datatransport Uploader from seven injected providers plus
 * two clock providers it creates itself. Each get call reads a value from every provider and
 * constructs a new Uploader, so any sharing depends on the providers passed in. The constructor
 * takes raw Provider types and stores them in typed fields, so a provider of the wrong type fails
 * only at get with a ClassCastException.
 */
package transport;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CaptureServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> configProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> clientProvider;
    public final javax.inject.Provider<StatusListener2> listenerProvider;
    public final javax.inject.Provider<Executor> executorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> analyzerProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.time.Clock> primaryProcessorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.time.Clock> secondaryProcessorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore> sessionProvider;

    /**
     * Only seven providers are accepted; the event clock and the uptime clock are always taken
     * from the TimeModule factories, whatever the caller passes.
     */
    public CaptureServiceFactory(
            javax.inject.Provider contextProvider,
            javax.inject.Provider configProvider,
            javax.inject.Provider clientProvider,
            javax.inject.Provider listenerProvider,
            javax.inject.Provider executorProvider,
            javax.inject.Provider analyzerProvider,
            javax.inject.Provider sessionProvider) {
        // The event clock becomes the primary clock and the uptime clock the secondary one, and
        // the Uploader receives them in that order.
        com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory primaryProcessor = com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory.create();
        com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory secondaryProcessor = com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory.create();
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.analyzerProvider = analyzerProvider;
        primaryProcessorProvider = primaryProcessor;
        secondaryProcessorProvider = secondaryProcessor;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read on each call in the order of the Uploader constructor's
        // parameters, so no values are cached between calls.
        Context context = this.contextProvider.get();
        com.google.android.datatransport.runtime.backends.BackendRegistry config = this.configProvider.get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore client = this.clientProvider.get();
        StatusListener2 listener = this.listenerProvider.get();
        Executor executor = this.executorProvider.get();
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard analyzer = this.analyzerProvider.get();
        com.google.android.datatransport.runtime.time.Clock primaryProcessor = this.primaryProcessorProvider.get();
        com.google.android.datatransport.runtime.time.Clock secondaryProcessor = this.secondaryProcessorProvider.get();
        com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore session = this.sessionProvider.get();
        // The argument order must match the Uploader constructor, because both clocks share the
        // Clock type and a swap would still compile.
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader(context, config, client, listener, executor, analyzer, primaryProcessor, secondaryProcessor, session);
    }
}
