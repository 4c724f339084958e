/*
 * Binder interface with one call returning a reason string; the call may throw RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface MuteThisAdReason extends IInterface {
    String getReason() throws RemoteException;
}
