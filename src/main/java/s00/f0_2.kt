package s00

import p00.x0_2

abstract class f0_2(module: p00.e0_2, fqName: o10.c_2) : q_2(module, q00.h_2.a_2.b, fqName.h(), x0_2.a_5), p00.h0_2 {

    @JvmField
    val e: o10.c_2

    @JvmField
    val f: String

    init {
        this.e = fqName
        // This text is built once here and returned by toString. It uses fqName and module as they
        // print at construction.
        this.f = "package $fqName of $module"
    }

    final override fun c_5(): p00.e0_2 {
        // Throws ClassCastException if the parent returns anything other than p00.e0_2.
        val result = super.c_5() as p00.e0_2
        return result
    }

    final override fun f(): o10.c_2 {
        val result = e
        return result
    }

    override fun j(): x0_2 {
        return x0_2.a_5
    }

    /**
     * Dispatches to visitor.g with this node and returns its result unchanged.
     */
    final override fun <R, D> l0(visitor: p00.m_2<R, D>, data: D): R {
        val result = visitor.g(this, data)
        return result
    }

    override fun toString(): String {
        return f
    }

}
