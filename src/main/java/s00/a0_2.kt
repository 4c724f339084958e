/*
 * Holds a module's dependency collections for kotlin-reflect's module descriptors and hands each
 * back unchanged through the ModuleDependencies getters.
 */
package s00

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDependencies
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl

// allExpectedByDependencies is accepted but not kept.
class a0_2(
        allDependencies: List<ModuleDescriptorImpl>,
        modulesWhoseInternalsAreVisible: Set<ModuleDescriptorImpl>,
        directExpectedByDependencies: List<ModuleDescriptorImpl>,
        allExpectedByDependencies: Set<ModuleDescriptorImpl>) : ModuleDependencies {

    /**
     * Each getter returns the very collection given to the constructor, so changes a caller makes
     * to a mutable list or set it passed in show through here.
     */
    @JvmField
    val a: List<ModuleDescriptorImpl> = allDependencies

    @JvmField
    val b: Set<ModuleDescriptorImpl> = modulesWhoseInternalsAreVisible

    @JvmField
    val c: List<ModuleDescriptorImpl> = directExpectedByDependencies

    override fun getAllDependencies(): List<ModuleDescriptorImpl> {
        return a
    }

    override fun getModulesWhoseInternalsAreVisible(): Set<ModuleDescriptorImpl> {
        return b
    }

    override fun getDirectExpectedByDependencies(): List<ModuleDescriptorImpl> {
        return c
    }
}
