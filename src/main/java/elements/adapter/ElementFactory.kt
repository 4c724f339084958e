/*
 * Wraps structure elements as providers that hold no resources.
 */
package elements.adapter

import elements.runtime.JavaElementNode
import elements.source.ElementCreator
import elements.adapter.ElementProvider
import elements.structure.JavaElement
import util.reflect.ReflectUtils

object ElementFactory : ElementCreator {
    override fun createElement(javaElement: JavaElement): ElementProvider {
        // Only JavaElementNode inputs work here; any other JavaElement makes the cast throw.
        return JavaElementWrapper(javaElement as JavaElementNode)
    }

    class JavaElementWrapper(override val javaElement: JavaElementNode) : ElementProvider {
        /**
         * Nothing to free, since the wrapper only holds a reference.
         */
        override fun release() {}

        override fun toString() = StringBuilder().apply {
            ReflectUtils.appendClassName(JavaElementWrapper::class.java, this, ": ")
            append(javaElement)
        }.toString()
    }
}
