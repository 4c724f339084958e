package app.types.checks

import f20.i0_2
import app.types.checks.m_2

class EqualTypesCheck(val feature: m_2) : Function2<i0_2, i0_2, Boolean> {

    /**
     * Passes both arguments to feature.b in the same order.
     */
    override fun invoke(p0: i0_2, p1: i0_2): Boolean = feature.b(p0, p1)
}
