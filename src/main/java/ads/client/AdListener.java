/*
 * Binder interface with one call, notifyAdClicked, which may throw RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdListener extends IInterface {
    void notifyAdClicked() throws RemoteException;
}
