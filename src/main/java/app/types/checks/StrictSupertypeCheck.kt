package app.types.checks

import f20.i0_2
import app.types.checks.l_2
import app.types.checks.s_2

class StrictSupertypeCheck(private val utils: s_2) : Function2<i0_2, i0_2, Boolean> {

    override fun invoke(p0: i0_2, p1: i0_2): Boolean {
        val checker = l_2.a_2.b
        // True only when d holds one way but not the reverse.
        return checker.d(p0, p1) && !checker.d(p1, p0)
    }
}
