package transport;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CaptureServiceFactory implements mz.a_2 {
    public final mz.a_2<Context> contextProvider;
    public final mz.a_2<xn.e_2> configProvider;
    public final mz.a_2<do_.d_2> clientProvider;
    public final mz.a_2<StatusListener2> listenerProvider;
    public final mz.a_2<Executor> executorProvider;
    public final mz.a_2<eo.a_2> analyzerProvider;
    public final mz.a_2<fo.a_2> primaryProcessorProvider;
    public final mz.a_2<fo.a_2> secondaryProcessorProvider;
    public final mz.a_2<do_.c_2> sessionProvider;

    public CaptureServiceFactory(
            mz.a_2 contextProvider,
            mz.a_2 configProvider,
            mz.a_2 clientProvider,
            mz.a_2 listenerProvider,
            mz.a_2 executorProvider,
            mz.a_2 analyzerProvider,
            mz.a_2 sessionProvider) {
        fo.b_2 primaryProcessor = fo.b_2.a_2.a;
        fo.c_2 secondaryProcessor = fo.c_2.a_2.a;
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
        Context context = this.contextProvider.get();
        xn.e_2 config = this.configProvider.get();
        do_.d_2 client = this.clientProvider.get();
        StatusListener2 listener = this.listenerProvider.get();
        Executor executor = this.executorProvider.get();
        eo.a_2 analyzer = this.analyzerProvider.get();
        fo.a_2 primaryProcessor = this.primaryProcessorProvider.get();
        fo.a_2 secondaryProcessor = this.secondaryProcessorProvider.get();
        do_.c_2 session = this.sessionProvider.get();
        return new CaptureService(context, config, client, listener, executor, analyzer, primaryProcessor, secondaryProcessor, session);
    }
}
