/*
 * Adds a check for whether a class descriptor is the companion object of a listed special
 * top-level class.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

/**
 * A null class id or outer id never matches the set, so the result is false.
 */
fun SpecialTypesFqNames.isSpecialBuiltIn(classDescriptor: ClassDescriptor): Boolean =
    DescriptorUtils.isCompanionObject(classDescriptor) && safeFqNames.contains(DescriptorUtilsKt.getClassId(classDescriptor)?.outerClassId)
