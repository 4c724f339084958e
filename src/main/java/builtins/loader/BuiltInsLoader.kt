/*
 * Declares a factory for building a package fragment provider from storage, a module and
 * deserialization hooks. It also exposes one shared implementation, found through the Java service
 * loader the first time it is read.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import java.util.ServiceLoader

internal interface BuiltInsLoader {

    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        classDescriptors: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean
    ): PackageFragmentProvider

    companion object {
        /**
         * PUBLICATION mode lets threads that read this concurrently for the first time each run
         * the lookup, but only one result is kept and returned afterwards.
         */
        val loader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Searches only the class loader that loaded this interface and takes the first
            // provider found. If none is found, error throws an IllegalStateException on that
            // access.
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
