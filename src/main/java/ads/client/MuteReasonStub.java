package ads.client;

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
}
