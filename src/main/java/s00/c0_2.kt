/*
 * Forwards each FqName to a.f.a together with a and a.c, returning that call's result unchanged.
 */
package s00

class c0_2(@JvmField val a: d0_2) : Function1<kotlin.reflect.jvm.internal.impl.name.FqName, Any?> {

    override fun invoke(fqName: kotlin.reflect.jvm.internal.impl.name.FqName): Any? {
        val result = a.f.a(a, fqName, a.c)
        return result
    }
}
