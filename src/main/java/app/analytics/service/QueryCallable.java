/*
 * A Callable that runs a three-string query against the host's measurement client and returns its
 * result, for use on an executor.
 */
package app.analytics.service;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

    public final String packageName;
    public final String category;
    public final String tag;

    public final AppMeasurementService service;

    public QueryCallable(AppMeasurementService service, String str, String str2, String str3) {
        this.packageName = str;
        this.category = str2;
        this.tag = str3;
        this.service = service;
    }

    @Override
    public final Object call() {
        AppMeasurementService service = this.service;
        // The client field is read only after ensureConnected returns, and it goes through
        // checkInitialized before the query.
        service.host.ensureConnected();
        MeasurementClient client = service.host.client;
        ServiceHelper.checkInitialized(client);
        return client.query(this.packageName, this.category, this.tag);
    }
}
