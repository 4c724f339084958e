/*
 * Server side of IMuteThisAdReason built on zzb; transaction 1 answers with getReason() after a
 * success header.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class MuteReasonStub extends com.google.android.gms.internal.common.zzb implements MuteThisAdReason {
    /**
     * Always 0, set once in the static initializer.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    protected MuteReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Code 1 replies with the reason; unknown codes return false and write no reply.
        if (i != 1) {
            return false;
        }
        String reason = getReason();
        // The no-exception header goes before the string, in the order the proxy reads the reply.
        parcel2.writeNoException();
        parcel2.writeString(reason);
        return true;
    }
}
