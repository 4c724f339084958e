package builtins.loader

import builtins.loader.j_2
import builtins.loader.l_2
import o10.b_2

/**
 * Built once on first access. The linked set keeps insertion order and drops duplicates.
 */
object SpecialTypesFqNames {
    // Top-level class ids for the type names in j_2.e plus the string, boolean and enum names
    val safeFqNames = (j_2.e.map {
        l_2.k.c(it.a)
    }
            + l_2.a_2.g.i()
            + l_2.a_2.i.i()
            + l_2.a_2.k.i())
            .mapTo(linkedSetOf(), b_2::l)
}
