package s00

// allExpectedByDependencies is accepted but not kept.
class a0_2(
        allDependencies: List<d0_2>,
        modulesWhoseInternalsAreVisible: Set<d0_2>,
        directExpectedByDependencies: List<d0_2>,
        allExpectedByDependencies: Set<d0_2>) : z_2 {

    /**
     * Each getter returns the matching constructor argument unchanged.
     */
    @JvmField
    val a: List<d0_2> = allDependencies

    @JvmField
    val b: Set<d0_2> = modulesWhoseInternalsAreVisible

    @JvmField
    val c: List<d0_2> = directExpectedByDependencies

    override fun a(): List<d0_2> {
        return a
    }

    override fun b(): Set<d0_2> {
        return b
    }

    override fun c(): List<d0_2> {
        return c
    }
}
