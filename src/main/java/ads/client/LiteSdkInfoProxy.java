/*
 * Client-side LiteSdkInfo proxy bound to the ILiteSdkInfo descriptor; it adds no transactions of
 * its own.
 */
package ads.client;

import android.os.IBinder;

import app.ads.RemoteProxyBase;

public final class LiteSdkInfoProxy extends RemoteProxyBase implements LiteSdkInfo {
    public LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }
}
