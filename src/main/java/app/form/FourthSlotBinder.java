package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FourthSlotBinder extends zz.m_2 implements Function1 {
    public final zz.b0_2<Object> slot;
    public final p2.s_2<Object> source;
    public final yz.p_2<Object, Object, Object, Object, Object, Object, Object> transform;
    public final zz.b0_2<Object> arg1;
    public final zz.b0_2<Object> arg2;
    public final zz.b0_2<Object> arg3;
    public final zz.b0_2<Object> arg4;
    public final zz.b0_2<Object> arg5;

    @Override
    public final Object invoke(Object value) {
        // Writes the value first, so the slot already holds it when applyCombiner6 is called
        // below.
        this.slot.a = value;
        // The slot is passed in fourth position, after arg1 to arg3; the sibling binders differ
        // only in which position the slot takes.
        SlotCombiners.applyCombiner6(source, transform, arg1, arg2, arg3, slot, arg4, arg5);
        return Unit.INSTANCE;
    }

    public FourthSlotBinder(zz.b0_2<Object> slot,
                     p2.s_2<Object> source,
                     yz.p_2<Object, Object, Object, Object, Object, Object, Object> transform,
                     zz.b0_2<Object> arg1,
                     zz.b0_2<Object> arg2,
                     zz.b0_2<Object> arg3,
                     zz.b0_2<Object> arg4,
                     zz.b0_2<Object> arg5) {

        super(1);
        this.slot = slot;
        this.source = source;
        this.transform = transform;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }
}
