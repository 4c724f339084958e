/*
 * Wraps an AdCallback so it can be passed wherever an AdCallbackStub is expected.
 */
package app.ads;

import app.callbacks.AdCallback;

public final class AdCallbackHolder extends AdCallbackStub
{

    public final AdCallback callback;

    public AdCallbackHolder(AdCallback callback)
    {
        this.callback = callback;
    }
}
