/*
 * Takes a new value for one of four combined inputs and stores it in its own box. It then passes
 * the mediator, the four-argument transform and the four boxes to SlotCombiners.applyCombiner4,
 * with its own box second. Binders built over the same mutable Ref.ObjectRef boxes see each
 * other's writes.
 */
package app.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TriSlotBinderTwo extends kotlin.jvm.internal.Lambda implements Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> slot;
    public final androidx.lifecycle.MediatorLiveData<Object> source;
    public final kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> transform;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg1;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg2;
    public final kotlin.jvm.internal.Ref.ObjectRef<Object> arg3;

    @Override
    public final Object invoke(Object value) {
        // This is assigned before the call so the second box handed on reflects the new value.
        this.slot.element = value ;
        // If arg1 to arg3 hold a, b, c and v arrives, the combiner receives a, v, b, c.
        SlotCombiners.applyCombiner4(this.source, this.transform, this.arg1, this.slot, this.arg2, this.arg3);
        return Unit.INSTANCE;
    }

    public TriSlotBinderTwo(kotlin.jvm.internal.Ref.ObjectRef<Object> slot,
                     androidx.lifecycle.MediatorLiveData<Object> source,
                     kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> transform,
                     kotlin.jvm.internal.Ref.ObjectRef<Object> arg1,
                     kotlin.jvm.internal.Ref.ObjectRef<Object> arg2,
                     kotlin.jvm.internal.Ref.ObjectRef<Object> arg3) {

        super(1);
        this.slot = slot;
        this.source = source;
        this.transform = transform;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
