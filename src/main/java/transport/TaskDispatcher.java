package transport;

import java.util.concurrent.Executor;

public final class TaskDispatcher {
    public final Executor executor;
    public final do_.d_2 transportService;
    public final StatusListener2 listener;
    public final eo.a_2 processor;

    public TaskDispatcher(Executor bgExecutor, do_.d_2 transportService, StatusListener2 listener, eo.a_2 processor) {
        this.executor = bgExecutor;
        this.transportService = transportService;
        this.listener = listener;
        this.processor = processor;
    }
}
