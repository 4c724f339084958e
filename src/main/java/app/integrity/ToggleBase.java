package app.integrity;

import app.log.StringUtils;
import strings.StringDecoder;

import java.util.Objects;

/**
 * Base for checks that store a toggle bit and pass a level to the sink when it is switched on.
 */
public abstract class ToggleBase implements Reporter {
    public final BitmaskStore store;
    public final ReportSink sink;

    static {
        StringUtils.log("633BF519E57CA5461BEA9B64", "63C0C25AA8761BEEFDE7B787AD642D00");
    }

    public ToggleBase(BitmaskStore store, ReportSink sink) {
        this.store = store;
        this.sink = sink;
    }

    /**
     * Always returns the value given. The sink must be a BroadcastSender.
     */
    public final boolean setFlag(boolean value) {
        // StoreKey.TOGGLE: StoreKey is CheckType (the store is set with CheckType elsewhere), and the
        // only subclass, ScreenLockCheck, stores under SCREEN_LOCK and sends the string logged above.
        store.setFlag(CheckType.SCREEN_LOCK, value);
        if (value) {
            ReportSink sink2 = sink;
            Objects.requireNonNull((ThreatState.Probe) ((BroadcastSender) sink2).settings);
            Integer level = 0;
            String source = StringDecoder.decode(StringDecoder.fromHex("63C0C25AA8761BEEFDE7B787AD642D00"));
            ((BroadcastSender) sink2).send(level, source);
        }
        return value;
    }
}
