package ads.client;

import app.ads.RemoteStubBase;

public abstract class MuteReasonStub extends RemoteStubBase implements MuteThisAdReason {
    /**
     * Always 0, set once in the static initializer.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    protected MuteReasonStub() {
        super(null);
    }
}
