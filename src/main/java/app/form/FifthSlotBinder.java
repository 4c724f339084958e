/*
 * Takes a new value for one of six combined inputs and stores it in its own box. It then passes
 * the mediator, the six-argument transform and all six boxes to SlotCombiners.applyCombiner6, with
 * its own box in fifth place. The boxes are mutable Ref.ObjectRef holders, so binders built over
 * the same boxes see each other's latest values.
 */
package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FifthSlotBinder extends kotlin.jvm.internal.Lambda implements Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> slot;
    public final androidx.lifecycle.MediatorLiveData<Object> source;
    public final kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> transform;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg1;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg2;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg3;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg4;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg5;

    @Override
    public final Object invoke(Object value) {
        // This is written first so the box handed on already holds the new value, not the previous
        // one.
        this.slot.element = value;
        // If arg1 to arg5 hold a, b, c, d, e and v arrives, the boxes reach the combiner as a, b,
        // c, d, v, e.
        SlotCombiners.applyCombiner6(source, transform, arg1, arg2, arg3, arg4, slot, arg5);
        return Unit.INSTANCE;
    }

    public FifthSlotBinder(kotlin.jvm.internal.Ref.ObjectRef<Object> slot,
                    androidx.lifecycle.MediatorLiveData<Object> source,
                    kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> transform,
                    kotlin.jvm.internal.Ref.ObjectRef<Object> arg1,
                    kotlin.jvm.internal.Ref.ObjectRef<Object> arg2,
                    kotlin.jvm.internal.Ref.ObjectRef<Object> arg3,
                    kotlin.jvm.internal.Ref.ObjectRef<Object> arg4,
                    kotlin.jvm.internal.Ref.ObjectRef<Object> arg5) {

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
