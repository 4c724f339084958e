/*
 * Wraps a ValueSource and returns its value as a String whenever asked.
 */
package io.unico.sdk.capture

@SuppressWarnings(
    "CyclomaticComplexMethod",
    "ForbiddenComment",
    "LargeClassCount",
    "LongMethod",
    "LongParameterList",
    "MagicNumber",
    "MethodOverloading",
    "MethodParameterNamingConvention",
    "MethodWithMultipleLoops",
    "NestedBlockDepth",
    "UnusedPrivateMember",
    "VariableNaming"
)
class ValueReader(private val source: ValueSource) {

    /**
     * Each call asks the source again, and nothing is cached between reads.
     */
    fun read(): String = source.provideValue()
}
