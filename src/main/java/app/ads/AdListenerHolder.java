/*
 * Holds the MeasurementApi that MeasurementProxyStub.onTransact forwards each handled transaction
 * code to.
 */
package app.ads;

import app.measurement.MeasurementApi;

public final class AdListenerHolder extends MeasurementProxyStub
{

    public final MeasurementApi api;

    public AdListenerHolder(MeasurementApi api)
    {
        this.api = api;
    }
}
