package transport;

import java.util.concurrent.Executor;

public final class TaskDispatcherFactory implements mz.a_2 {
    public final mz.a_2<Executor> executorProvider;
    public final mz.a_2<do_.d_2> transportServiceProvider;
    public final mz.a_2<StatusListener2> listenerProvider;
    public final mz.a_2<eo.a_2> processorProvider;

    public TaskDispatcherFactory(
            mz.a_2<Executor> executorProvider,
            mz.a_2<do_.d_2> transportServiceProvider,
            mz.a_2<StatusListener2> listenerProvider,
            mz.a_2<eo.a_2> processorProvider) {
        this.executorProvider = executorProvider;
        this.transportServiceProvider = transportServiceProvider;
        this.listenerProvider = listenerProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public final Object get() {
        Executor executor = this.executorProvider.get();
        do_.d_2 transportService = this.transportServiceProvider.get();
        StatusListener2 listener = this.listenerProvider.get();
        eo.a_2 processor = this.processorProvider.get();
        return new TaskDispatcher(executor, transportService, listener, processor);
    }
}
