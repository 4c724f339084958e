package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TriSlotBinderOne extends zz.m_2 implements Function1 {
    public final zz.b0_2<Object> slot;
    public final p2.s_2<Object> source;
    public final yz.n_2<Object, Object, Object, Object, Object> transform;
    public final zz.b0_2<Object> arg1;
    public final zz.b0_2<Object> arg2;
    public final zz.b0_2<Object> arg3;

    @Override
    public final Object invoke(Object value) {
        // Writes the value first, so the slot already holds it when applyCombiner4 is called.
        this.slot.a = value;
        // The slot goes in first position, ahead of arg1 to arg3; the sibling binders move only
        // the slot.
        SlotCombiners.applyCombiner4(source, transform, slot, arg1, arg2, arg3);
        return Unit.INSTANCE;
    }

    public TriSlotBinderOne(zz.b0_2<Object> slot,
                     p2.s_2<Object> source,
                     yz.n_2<Object, Object, Object, Object, Object> transform,
                     zz.b0_2<Object> arg1,
                     zz.b0_2<Object> arg2,
                     zz.b0_2<Object> arg3) {
        super(1);
        this.slot = slot;
        this.source = source;
        this.transform = transform;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
