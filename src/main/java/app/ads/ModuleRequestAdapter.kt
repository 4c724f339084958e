/*
 * Adapts one untyped value to several unrelated interfaces: each override casts value to the type
 * it needs, so only the methods that match what was passed in can succeed, and the rest throw
 * ClassCastException.
 */
package app.ads

import com.google.android.gms.location.LocationSettingsRequest
import app.barcode.b9_2
import app.barcode.c9_2
import app.barcode.e9_2
import app.barcode.gc_2
import app.barcode.lc_2
import app.barcode.r9_2
import app.barcode.s9_2
import app.barcode.yb_2
import java.util.Objects

class ModuleRequestAdapter(val value: Any?) : oo.b_2, ap.n_2, mz.a_2, gc_2, p20.b_2.c_2 {

    constructor(value: ModuleRequestSource?) : this(value as Any?)

    /**
     * Maps every element of descriptor.s().w() through X0().A()?.a(). Elements whose result is not
     * a p00.e_2 give null and are dropped, so the returned list may be shorter than the input, or
     * empty.
     */
    override fun b(node: Any?): Iterable<*> {
        val source = value as o00.l_2
        val descriptor: p00.h_2 = node as p00.e_2
        val typeConstructor = descriptor.s()
        val types = typeConstructor.w()
        val iterable = types.map { type ->
            val deref = type.X0()
            val declare = deref.A()?.a()
            val result = if (declare is p00.e_2) {
                source.f(declare)
            } else {
                null
            }
            result
        }.filterNotNull()
        return iterable
    }

    override fun get(): Any? {
        // This only checks that value is a non-null lu.a_2, and a null throws
        // NullPointerException; value itself is not passed on.
        Objects.requireNonNull(value as lu.a_2?)
        val provided = ku.a_2.e()
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method")
        return provided
    }

    override fun a(client: Any?, task: Any?) {
        val completion = task as com.google.android.gms.tasks.TaskCompletionSource<*>?
        val baseClient: com.google.android.gms.common.internal.BaseGmsClient<*> = client as aq.w_2
        val request = value as LocationSettingsRequest?
        com.google.android.gms.common.internal.Preconditions.checkArgument(request != null, "locationSettingsRequest can't be null")
        (baseClient.getService() as aq.l0_2).m0(request, aq.n_2(completion))
    }

    override fun zza(): yb_2 {
        val value8 = value as c9_2?
        val builder = e9_2()
        // The flag from xv.a_2.c() picks TYPE_THICK when true and TYPE_THIN otherwise.
        builder.c = if (xv.a_2.c()) b9_2.TYPE_THICK else b9_2.TYPE_THIN
        val options = r9_2()
        options.a = value8
        builder.e = s9_2(options)
        val select = lc_2.b(builder);
        return select
    }
}
