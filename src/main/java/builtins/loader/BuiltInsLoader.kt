package builtins.loader

import e20.n_2
import p00.e0_2
import p00.i0_2
import r00.a_2
import r00.b_2
import r00.c_2
import java.util.ServiceLoader

internal interface BuiltInsLoader {

    fun createPackageFragmentProvider(
        storageManager: n_2,
        module: e0_2,
        classDescriptors: Iterable<b_2>,
        platformDependentDeclarationFilter: c_2,
        additionalClassPartsProvider: a_2,
        isFallback: Boolean
    ): i0_2

    companion object {
        /**
         * PUBLICATION may run the lookup on several threads at once, but only the first result is
         * kept.
         */
        val loader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The interface's own class loader is used, so the result does not depend on the
            // calling thread's context loader.
            ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            )
                .firstOrNull() ?: error(
                "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application " +
                        "and that the Java virtual machine is not running under a security manager"
            )
        }
    }
}
