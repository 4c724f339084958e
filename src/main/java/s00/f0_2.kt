package s00

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorNonRootImpl
import kotlin.reflect.jvm.internal.impl.name.FqName

// kotlin-reflect's classes carry no Kotlin metadata: its companion is read as the static field it is, EMPTY through its getter.
abstract class f0_2(module: ModuleDescriptor, fqName: FqName) : DeclarationDescriptorNonRootImpl(module, (Annotations.Companion as Annotations.Companion).getEMPTY(), fqName.shortNameOrSpecial(), SourceElement.NO_SOURCE), PackageFragmentDescriptor {

    @JvmField
    val e: FqName

    @JvmField
    val f: String

    init {
        this.e = fqName
        // This text is built once here and returned by toString. It uses fqName and module as they
        // print at construction.
        this.f = "package $fqName of $module"
    }

    final override fun getContainingDeclaration(): ModuleDescriptor {
        // Throws ClassCastException if the parent returns anything other than a ModuleDescriptor.
        return super.getContainingDeclaration() as ModuleDescriptor
    }

    final override fun getFqName(): FqName {
        return e
    }

    override fun getSource(): SourceElement {
        return SourceElement.NO_SOURCE
    }

    /**
     * Dispatches to visitor.visitPackageFragmentDescriptor with this node and returns its result unchanged.
     */
    final override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R, D>, data: D): R {
        return visitor.visitPackageFragmentDescriptor(this, data)
    }

    override fun toString(): String {
        return f
    }

}
