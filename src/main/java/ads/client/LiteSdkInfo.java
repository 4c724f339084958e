/*
 * Binder interface exposing the lite SDK version as a zzen and an AdapterCreator.
 */
package ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzen;

import app.ads.AdapterCreator;

public interface LiteSdkInfo extends IInterface {
    AdapterCreator getAdapterCreator();

    zzen getLiteSdkVersion();
}
