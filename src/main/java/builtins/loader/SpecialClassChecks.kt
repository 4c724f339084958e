package builtins.loader

import p00.e_2
import r10.i_2
import v10.b_2

/**
 * Returns false when the first check fails, and skips the name lookup.
 */
fun SpecialTypesFqNames.isSpecialBuiltIn(classDescriptor: e_2): Boolean =
    i_2.n(classDescriptor) && safeFqNames.contains(b_2.f(classDescriptor)?.g())
