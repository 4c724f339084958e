/*
 * Client-side MuteThisAdReason proxy. getReason sends an empty transaction 1, reads the string
 * reply, then recycles the reply parcel.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.ads.RemoteProxyBase;

public final class MuteReasonProxy extends RemoteProxyBase implements MuteThisAdReason {
    public MuteReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override // ads.client.MuteThisAdReason
    public final String getReason() {
        Parcel reply = transactAndReadReply(1, obtainParcel());
        String readString = reply.readString();
        // The string is read before recycle, because the parcel must not be used once recycled.
        reply.recycle();
        return readString;
    }
}
